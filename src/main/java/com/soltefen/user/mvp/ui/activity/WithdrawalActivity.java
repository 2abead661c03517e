/*
 * Withdrawal-record list with pull-to-refresh and pull-up paging. The refresh layout reports both
 * gestures to this activity. The activity then asks the presenter for records, passing true for a
 * fresh load and false for the next page. Results come back through showRecords, whose refresh
 * flag decides between replacing and appending the adapter's data. showLoading and hideLoading end
 * the refresh and load-more animations.
 */
package com.soltefen.user.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.WithdrawalComponent;
import com.soltefen.user.mvp.contract.WithdrawalContract;
import com.soltefen.user.mvp.model.entity.WithdrawLogBean;
import com.soltefen.user.mvp.presenter.WithdrawalPresenter;
import com.soltefen.user.mvp.ui.adapter.WithdrawalRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Collection;
import java.util.List;

/**
 * ================================================
 * 提现记录界面
 * <p>
 * ================================================
 */
public class WithdrawalActivity extends BaseActivity<WithdrawalPresenter> implements WithdrawalContract.WithdrawalView,
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initViews, and showRecords dereferences it, so records must not arrive before
     * initViews has run.
     */
    private WithdrawalRecordAdapter adapter;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        WithdrawalComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Passes true, the same flag the pull callback onRefresh uses; onLoadMore passes false.
        mPresenter.loadWithdrawals(true);
        initViews();
    }

    private void initViews() {
        // This activity handles both gestures for the refresh layout.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts with no data; showRecords fills it.
        adapter = new WithdrawalRecordAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // false requests the following page rather than a reload.
        mPresenter.loadWithdrawals(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadWithdrawals(true);
    }

    @Override
    public void showRecords(List<WithdrawLogBean> list, boolean refresh) {
        // The cast picks the Collection overload of addData.
        if (refresh) {
            // A refresh replaces the whole list, dropping any earlier pages.
            adapter.setNewData(list);
        } else {
            adapter.addData((Collection<WithdrawLogBean>) list);
        }
    }

    @Override
    public void showLoading() {
        // Progress is shown through refreshLayout.
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        // Ends the footer's load-more state.
        refreshLayout.finishLoadMore();
    }

}

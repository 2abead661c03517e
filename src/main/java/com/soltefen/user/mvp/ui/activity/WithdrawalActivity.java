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
import com.scwang.smartrefresh.layout.a.j;

import java.util.Collection;
import java.util.List;

/**
 * ================================================
 * 提现记录界面
 * <p>
 * ================================================
 */
public class WithdrawalActivity extends BaseActivity<WithdrawalPresenter> implements WithdrawalContract.WithdrawalView,
        com.scwang.smartrefresh.layout.c.e_2 {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private WithdrawalRecordAdapter adapter;

    @Override
    public void a(@NonNull com.jess.arms.di.a.a_2 appComponent) {
        WithdrawalComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int a(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        // Passes true, the same flag the pull callback a(j) uses; b(j) passes false.
        b.loadWithdrawals(true);
        initViews();
    }

    private void initViews() {
        refreshLayout.a(this);
        // The adapter starts with no data until showRecords delivers a list.
        adapter = new WithdrawalRecordAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void a(@NonNull String message) {
        com.jess.arms.a.g.a(message);
        com.jess.arms.a.a_2.a(message);
    }

    @Override
    public void c() {
        finish();
    }

    /**
     * The two refreshLayout callbacks differ only in the flag passed to loadWithdrawals.
     */
    @Override
    public void b(@NonNull j refreshLayout) {
        b.loadWithdrawals(false);
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        b.loadWithdrawals(true);
    }

    @Override
    public void showRecords(List<WithdrawLogBean> list, boolean refresh) {
        // The cast picks the Collection overload of adapter.a; without it the List overload used
        // for refresh would be called.
        if (refresh) {
            adapter.a(list);
        } else {
            adapter.a((Collection<WithdrawLogBean>) list);
        }
    }

    @Override
    public void showLoading() {
        // Progress is shown through refreshLayout, so b_ and b below do nothing.
        refreshLayout.b();
    }

    @Override
    public void hideLoading() {
        refreshLayout.c();
    }

    @Override
    public void b_() {

    }

    @Override
    public void b() {

    }
}

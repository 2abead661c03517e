/*
 * Shows a two-column list of activities with pull-to-refresh and load-more, filtered by type,
 * theme id and payment method. The filter comes from the arguments set by one of the factories,
 * and a parent can replace it later through setData. Each filter change goes to the presenter,
 * followed by a request with the refresh flag. The presenter reports back through finishRefresh,
 * finishLoadMore, showEmptyView and the loading callbacks. Tapping an item opens the detail
 * screen, and an OK result from it reloads the list while the fragment is visible.
 */
package com.soltefen.active.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.active.R;
import com.soltefen.active.R2;
import com.soltefen.active.di.component.DaggerActiveListComponent;
import com.soltefen.active.mvp.contract.ActiveListContract;
import com.soltefen.active.mvp.model.entity.ActiveBean;
import com.soltefen.active.mvp.presenter.ActiveListPresenter;
import com.soltefen.active.mvp.ui.activity.ActiveDetailActivity;
import com.soltefen.active.mvp.ui.adapter.ActiveListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.recyclerview.GridSpacingItemDecoration;

public class ActiveListFragment extends BaseFragment<ActiveListPresenter> implements ActiveListContract.ActiveListView
        , OnLoadMoreListener, OnRefreshListener {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Supplied by Dagger in setupFragmentComponent, so it is null before that runs.
     */
    @Inject
    ActiveListAdapter adapter;
    /**
     * Filter state. When a key is missing from the arguments or from a setData bundle, type and
     * themeId fall back to 0 and paymentMethod to null.
     */
    private long themeId;
    private String paymentMethod;
    private int type;
    private View emptyView;
    private LoadingDialog loadingDialog;

    /**
     * Type-only factory: themeId and paymentMethod stay at 0 and null. MyActiveFragment uses it.
     */
    public static ActiveListFragment newInstance(int type) {
        ActiveListFragment fragment = new ActiveListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Theme and payment factory: type stays at 0. HotActiveFragment calls it with 0 and null.
     */
    public static ActiveListFragment newInstance(long themeId, String paymentMethod) {
        ActiveListFragment fragment = new ActiveListFragment();
        Bundle args = new Bundle();
        args.putLong("themeId", themeId);
        args.putString("paymentMethod", paymentMethod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerActiveListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.public_fragment_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            themeId = bundle.getLong("themeId", 0);
            paymentMethod = bundle.getString("paymentMethod");
        }
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter is re-sent to the presenter on every resume. The presenter loads the first
        // page on the first resume.
        mPresenter.setFilter(type, themeId, paymentMethod);

    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecyclerView() {
        // public_mar_4dp converted to whole pixels sets the spacing. The 2 passed to the
        // decoration matches the two columns of the GridLayoutManager below.
        int topPosition = getResources().getDimensionPixelSize(R.dimen.public_mar_4dp);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                2, topPosition, true));
        ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read back from the adapter by position and put into the detail
                // intent. onActivityResult matches request code 1282.
                ActiveBean bean = (ActiveBean) adapter.getItem(position);
                startActivityForResult(ActiveDetailActivity.getIntent(mContext, bean), 1282);
            }
        });
    }

    @Override
    public void setData(@Nullable Object data) {
        // A null bundle keeps the current filter. A non-null one replaces all three fields, so any
        // key it lacks resets that field; for example, new Bundle() gives type 0, themeId 0 and
        // paymentMethod null.
        Bundle bundle = (Bundle) data;
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            themeId = bundle.getLong("themeId", 0);
            paymentMethod = bundle.getString("paymentMethod");
        }
        mPresenter.setFilter(type, themeId, paymentMethod);
        // true is the same flag pull-to-refresh sends, while load-more sends false, so a filter
        // change restarts the list as a refresh does.
        mPresenter.requestActiveList(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mPresenter.requestActiveList(true);
    }

    @Override
    public void finishRefresh() {
        // Part of the view contract; it stops the pull-to-refresh animation once a request ends.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        mPresenter.requestActiveList(false);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmptyView() {
        // Inflated once and reused; no parent is passed because the adapter holds the view itself.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(mContext)
                    .inflate(R.layout.public_empty_page, null, false);
        }
        adapter.setEmptyView(emptyView);

    }

    private void showLoadingDialog(boolean show) {
        // Created on first use and reused by every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }

    }


    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        showLoadingDialog(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtils.showShort(message);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a detail screen closed with back, leaves the
        // list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1282:
                // Only a visible fragment reloads; otherwise the list keeps its old items until
                // the next refresh or filter change.
                if (isVisible()){
                    mPresenter.requestActiveList(true);
                }
                break;
        }

    }
}

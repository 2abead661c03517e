/*
 * Lists balance records of one kind, chosen by the int type passed to newInstance, in a
 * single-column list with dividers. initData reads the type back from the arguments, wires
 * pull-to-refresh and load-more, builds the list and asks the presenter to load records of that
 * type. Later refreshes and load-more go through fetchBalanceRecords. The presenter answers
 * through finishRefresh, finishLoadMore, showEmpty and the loading and message callbacks.
 */
package com.soltefen.user.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.BalanceListComponent;
import com.soltefen.user.mvp.contract.BalanceListContract;
import com.soltefen.user.mvp.presenter.BalanceListPresenter;
import com.soltefen.user.mvp.ui.adapter.BalanceRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;

public class BalanceListFragment extends BaseFragment<BalanceListPresenter> implements BalanceListContract.View, OnLoadMoreListener, OnRefreshListener {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Injected by setupFragmentComponent; initRecyclerView and showEmpty both use it.
     */
    @Inject
    BalanceRecordAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Stores type under "type", the key initData reads; a fragment built without arguments keeps
     * type at 0.
     */
    public static BalanceListFragment newInstance(int type) {
        BalanceListFragment fragment = new BalanceListFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflated by showEmpty on its first call and reused on later calls.
     */
    private View emptyView;
    private int type;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Fills adapter and mPresenter, which initData and every callback after it use.
        BalanceListComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.soltefen.user.R.layout.public_fragment_list,container,false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 if the key is missing, so the presenter is then asked for
            // type 0.
            type = arguments.getInt("type");
        }
        setRefreshListeners();
        initRecyclerView();
        mPresenter.loadBalanceRecords(type);
    }

    private void setRefreshListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecyclerView() {
        // Draws a divider line between rows of the vertical list.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(mContext));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // onRefresh passes true and onLoadMore passes false to fetchBalanceRecords.
        mPresenter.fetchBalanceRecords(true);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.fetchBalanceRecords(false);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmpty() {
        if (emptyView == null){
            // Inflated without a parent view; the adapter then shows it as its empty view.
            emptyView = LayoutInflater.from(mContext).inflate(R.layout.public_empty_page,null,false);
        }
        // Repeated calls hand the adapter the same single instance instead of inflating a new one
        // each time.
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void setData(@Nullable Object data) {

    }


    /**
     * Created on first use with the loading title and reused after that; a hide before any show
     * still creates the dialog.
     */
    private void setLoadingVisible(boolean visible){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setTitle(R.string.public_loading);
        }
        if(visible)
            loadingDialog.show();
        else
            loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(message)){
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {

    }

}

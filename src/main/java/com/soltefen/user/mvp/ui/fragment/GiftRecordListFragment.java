/*
 * Lists gift records in a single-column list, filtered by a record type and, optionally, a user
 * id, both taken from the fragment arguments. initData only reads the arguments and sets up the
 * refresh listeners and the list. The load call to the presenter is in onResume and passes both
 * type and userId. Pull-down and load-more then go through fetchGiftRecords. The presenter replies
 * through finishRefresh, finishLoadMore, finishLoadMoreWithNoMoreData, showEmpty and the loading
 * and message callbacks.
 */
package com.soltefen.user.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.soltefen.user.di.component.GiftRecordListComponent;
import com.soltefen.user.mvp.contract.GiftRecordListContract;
import com.soltefen.user.mvp.presenter.GiftRecordListPresenter;
import com.soltefen.user.mvp.ui.adapter.GiftRecordListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;

public class GiftRecordListFragment extends BaseFragment<GiftRecordListPresenter> implements GiftRecordListContract.View, OnLoadMoreListener, OnRefreshListener {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Inject
    GiftRecordListAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Leaves out userId, so the presenter is later given a userId of 0.
     */
    public static GiftRecordListFragment newInstance(int type) {
        GiftRecordListFragment fragment = new GiftRecordListFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores userId under the key initData reads.
     */
    public static GiftRecordListFragment newInstanceWithUserId(int type, long userId) {
        GiftRecordListFragment fragment = new GiftRecordListFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putLong("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private View emptyView;
    private int type;
    /**
     * Stays 0 unless the fragment was made with newInstanceWithUserId.
     */
    private long userId;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Fills adapter and mPresenter, which initData and onResume both use.
        GiftRecordListComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.soltefen.user.R.layout.public_fragment_list,container,false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            // For a fragment made by newInstance, getLong finds no "userId" and returns 0.
            userId = arguments.getLong("userId");
        }
        setRefreshListeners();
        // No load is requested here; the request comes from onResume.
        initRecyclerView();
    }

    private void setRefreshListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }


    // records are reloaded every time the page becomes visible
    @Override
    public void onResume() {
        // Android requires super.onResume to be called from this override, or it throws
        // SuperNotCalledException.
        super.onResume();
        // Each call passes the same stored type and userId, so every reload repeats the same
        // filter. For example, a fragment from newInstance(2) always sends type 2 with userId 0.
        mPresenter.loadGiftRecords(type, userId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // onRefresh passes true and onLoadMore passes false to fetchGiftRecords.
        mPresenter.fetchGiftRecords(true);
    }

    /**
     * In SmartRefreshLayout this marks the list as fully loaded, and the footer stops triggering
     * onLoadMore until that no-more-data state is cleared.
     */
    @Override
    public void finishLoadMoreWithNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void finishRefresh() {
        // The null check skips the call when refreshLayout is not bound.
        if (refreshLayout != null)
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.fetchGiftRecords(false);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmpty() {
        // Inflated once without a parent view and reused on every later call.
        if (emptyView == null){
            emptyView = LayoutInflater.from(mContext).inflate(R.layout.public_empty_page,null,false);

        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void setData(@Nullable Object data) {

    }


    /**
     * Creates the loading dialog once and reuses it; hiding it before any show still creates it.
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

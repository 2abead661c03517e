/*
 * Shows one member's posts. initData reads the id from the arguments, wires up the refresh layout
 * and adapter, and asks the presenter for page 1. Pull to refresh and setData request page 1
 * again, and load more asks for the next page. The presenter answers through finishRefresh,
 * finishLoadMore, showEmptyView and showMessage. The adapter is the fragment-scoped instance the
 * presenter fills, so the list changes without this class touching the data.
 */
package com.soltefen.news.mvp.ui.fragment;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soltefen.news.R;
import com.soltefen.news.R2;
import com.soltefen.news.di.component.DaggerNewsListComponent;
import com.soltefen.news.mvp.contract.NewsListContract;
import com.soltefen.news.mvp.model.entity.NewsBean;
import com.soltefen.news.mvp.presenter.NewsListPresenter;
import com.soltefen.news.mvp.ui.activity.ReportNewsActivity;
import com.soltefen.news.mvp.ui.adapter.NewsListAdapter;

import javax.inject.Inject;

/**
 * The posts of one member (argument "userId"), newest first, with pull to refresh and load more;
 * someone else's post can be reported.
 */
@Route(path = "/news/NewsListFragment")
public class NewsListFragment extends BaseFragment<NewsListPresenter> implements NewsListContract.View,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Inject
    NewsListAdapter adapter;
    /**
     * Inflated once, the first time it is needed, and then reused.
     */
    private View emptyView;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerNewsListComponent.builder()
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
        // Missing arguments fall back to user id 0.
        mPresenter.setUserId(bundle == null ? 0 : bundle.getLong("userId"));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The adapter registers only tv_report as a child click, and the id check ignores any
        // other child view.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            NewsBean news = (NewsBean) adapter.getItem(position);
            if (view.getId() == R.id.tv_report) {
                ReportNewsActivity.start(mContext, news.getId());
            }
        });
        // The first load goes through the refresh path, so it replaces the list and ends with
        // finishRefresh.
        mPresenter.requestNewsList(true);
    }

    /**
     * Loads the first page again.
     */
    @Override
    public void setData(@Nullable Object data) {
        // The argument is ignored; MyNewsActivity passes null after a publish.
        mPresenter.requestNewsList(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.requestNewsList(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load more appends below the list. If it fails, the presenter keeps its page, so the next
        // pull retries the same page.
        mPresenter.requestNewsList(false);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmptyView() {
        if (emptyView == null) {
            // Inflated with no parent because the adapter attaches it itself.
            emptyView = LayoutInflater.from(mContext).inflate(R.layout.public_empty_page, null, false);
        }
        // Set only after a refresh leaves the list empty; from then on the adapter decides when to
        // show it.
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // An empty message, such as a failed response without one, shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}

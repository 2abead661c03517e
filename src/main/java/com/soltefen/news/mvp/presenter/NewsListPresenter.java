/*
 * Pages one member's posts into the NewsListAdapter that the fragment displays. The fragment calls
 * setUserId, then requestNewsList(true) for the first page and requestNewsList(false) for each
 * following page. page holds the last page that loaded, and only a successful response moves it.
 * Every request ends by calling finishRefresh or finishLoadMore on the view, whatever the outcome.
 */
package com.soltefen.news.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.news.mvp.contract.NewsListContract;
import com.soltefen.news.mvp.model.NewsModel;
import com.soltefen.news.mvp.model.entity.NewsBean;
import com.soltefen.news.mvp.ui.adapter.NewsListAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Loads one member's posts page by page into the list's adapter.
 */
@FragmentScope
public class NewsListPresenter extends BasePresenter<IModel, NewsListContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    CommonModel commonModel;
    @Inject
    NewsModel newsModel;
    /**
     * Fragment-scoped, so this is the same instance the fragment shows; filling it here updates
     * the list on screen.
     */
    @Inject
    NewsListAdapter adapter;

    /**
     * Stays 0 until setUserId is called, which is also the value the fragment passes when it has
     * no arguments.
     */
    private long userId;
    private int page = 1;

    @Inject
    public NewsListPresenter(NewsListContract.View rootView) {
        super(rootView);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * refresh loads the first page again; otherwise the next page is added below.
     */
    public void requestNewsList(boolean refresh) {
        // For example, with page 2 loaded, load more asks for page 3 and refresh asks for page 1.
        // After a failed load more, page stays 2, so the next attempt asks for page 3 again.
        int requestPage = refresh ? 1 : page + 1;
        newsModel.getNewsList(userId, requestPage)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (refresh) {
                        mRootView.finishRefresh();
                    } else {
                        mRootView.finishLoadMore();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<NewsBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<NewsBean>> response) {
                        if (!response.isSuccess()) {
                            mRootView.showMessage(response.getMessage());
                            return;
                        }
                        // Set only on success; an empty next page still advances it.
                        page = requestPage;
                        if (refresh) {
                            adapter.setNewData(response.getResult());
                            // Checked after setNewData, so the empty page appears only when a
                            // refresh leaves the list empty.
                            if (adapter.getData().isEmpty()) {
                                mRootView.showEmptyView();
                            }
                        } else {
                            adapter.addData(response.getResult());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

/*
 * Pages system notices from SystemNoticeModel into the view. loadNotices(true) restarts at page 1,
 * and each successful page moves pageIndex forward, so a following loadNotices(false) fetches the
 * next page. Results go to the view with the pullUp flag, so the view knows whether the page came
 * from a reset. When each request ends, whether by success, error or disposal, doFinally calls
 * stopLoading with the same flag.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.easeim.mvp.contract.SystemNoticeContract;
import com.soltefen.easeim.mvp.model.SystemNoticeModel;
import com.soltefen.easeim.mvp.model.member.SystemNotice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class SystemNoticePresenter extends BasePresenter<SystemNoticeContract.SystemNoticeModel2, SystemNoticeContract.SystemNoticeView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    SystemNoticeModel model;

    /**
     * The next page to request, starting at 1. Example: a reset loads page 1 and moves it to 2,
     * then a load-more fetches page 2 and moves it to 3.
     */
    private int pageIndex = 1;

    @Inject
    public SystemNoticePresenter(SystemNoticeContract.SystemNoticeView rootView) {
        super(rootView);
    }

    public void loadNotices(boolean pullUp) {
        if (pullUp) {
            pageIndex = 1;//重置分页
        }

        model.getSystemNotices(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> stopLoading(pullUp))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object data) {
                        handleNoticesResult((BaseResponse<List<SystemNotice>>) data);
                    }

                    public void handleNoticesResult(BaseResponse<List<SystemNotice>> result) {
                        if (result.isSuccess()) {
                            // Only a successful response advances the page, so a failed load-more
                            // retries the same page next time.
                            pageIndex += 1;
                            List<SystemNotice> invites = result.getResult();
                            mRootView.showSystemNotices(invites, pullUp);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }


    /**
     * Runs on success, error or disposal. After a reset the view marks notices read; after a
     * load-more the view is told to show its empty state.
     */
    private void stopLoading(boolean pullUp) throws Exception {
        if (pullUp) {
            mRootView.markNoticesRead();
        } else {
            mRootView.showNoticeEmpty();
        }
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the four injected framework references are set to null.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

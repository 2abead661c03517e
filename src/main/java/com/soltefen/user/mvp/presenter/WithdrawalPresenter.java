/*
 * Pages through withdrawal records: loadWithdrawals requests page pageNum from WithdrawalModel and
 * shows the list through showRecords along with the refresh flag. After each successful page
 * pageNum advances, so repeated calls with false walk forward while true restarts at page 1. The
 * request subscribes on io, results are observed on the main thread, and the stream is bound to
 * the view's lifecycle through RxLifecycleUtils. Failed responses show the server message.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.WithdrawalContract;
import com.soltefen.user.mvp.model.WithdrawalModel;
import com.soltefen.user.mvp.model.entity.WithdrawLogBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class WithdrawalPresenter extends BasePresenter<WithdrawalContract.WithdrawalModelInterface, WithdrawalContract.WithdrawalView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    WithdrawalModel withdrawalModel;

    @Inject
    public WithdrawalPresenter(WithdrawalContract.WithdrawalView view) {
        super(view);
    }

    /**
     * Holds the next page to request. A refresh that succeeds leaves it at 2, and a following
     * load-more of page 2 leaves it at 3. It rises only on success, so a failed page is asked for
     * again on the next call.
     */
    private int pageNum = 1;

    public void loadWithdrawals(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        }
        // The refresh flag both resets pageNum before the request and is passed to showRecords and
        // toggleLoading afterwards.
        withdrawalModel
                .getWithdrawalRecords(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> toggleLoading(isRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse<List<WithdrawLogBean>>) o);
                    }

                    public void handleResponse(BaseResponse<List<WithdrawLogBean>> data) {
                        if (data.isSuccess()) {
                            // Advances even when the returned list is empty, so a further call
                            // asks for the page after it.
                            pageNum++;
                            List<WithdrawLogBean> wlist = data.getResult();
                            mRootView.showRecords(wlist, isRefresh);
                        } else {
                            mRootView.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * true calls showLoading and false calls hideLoading. The throws clause lets the method serve
     * as the Action in doFinally.
     */
    private void toggleLoading(boolean show) throws Exception {
        if (show) {
            mRootView.showLoading();
        } else {
            mRootView.hideLoading();
        }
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

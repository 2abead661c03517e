/*
 * Loads receipts through the presenter's model, either when the ON_CREATE lifecycle event fires or
 * on a loadData call, and retries failed requests. It replaces the contents of the injected
 * dataList with the returned items and then notifies the injected adapter. The list is changed in
 * place, so the adapter reflects the new items only if it reads that same list object.
 * startRefresh and stopRefresh on the view bracket each load.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.ReceiptContract;
import com.soltefen.user.mvp.model.entity.DailyListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class ZhihuHomePresenter extends BasePresenter<ReceiptContract.ReceiptModelInterface, ReceiptContract.ReceiptView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    AppManager appManager;
    @Inject
    Application application;
    @Inject
    List<Object> dataList;
    @Inject
    RecyclerView.Adapter adapter;

    /**
     * Unlike the other presenters, both model and view go to BasePresenter, so loadData reads the
     * model from mModel.
     */
    @Inject
    public ZhihuHomePresenter(ReceiptContract.ReceiptModelInterface model, ReceiptContract.ReceiptView rootView) {
        super(model, rootView);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        loadData();
    }

    public void loadData() {

        // The first subscribeOn puts the request on io. retryWhen resubscribes up to 3 times, 2
        // seconds apart. doOnSubscribe sits below the retry, so startRefresh runs once per load on
        // the main thread set by the second subscribeOn. doFinally calls stopRefresh on
        // completion, error or disposal.
        mModel.getReceipts()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoading(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleData((DailyListBean) o);
                    }
                    public void handleData(DailyListBean receipt) {
                        // Clearing before addAll makes each successful load replace the list
                        // rather than append to it.
                        dataList.clear();
                        dataList.addAll(receipt.getItems());
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * The Disposable parameter is unused and exists only to match the Consumer that doOnSubscribe
     * expects.
     */
    private void showLoading(Disposable disposable) throws Exception {
        mRootView.startRefresh();
    }

    private void hideLoading() throws Exception {
        mRootView.stopRefresh();
    }

    /**
     * Nulls adapter and dataList as well as the framework references, after BasePresenter's own
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adapter = null;
        this.dataList = null;
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }
}

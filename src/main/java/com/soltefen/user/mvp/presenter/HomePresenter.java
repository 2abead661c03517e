/*
 * Serves the home screen: it caches target conditions, loads home detail and sends score updates.
 * Conditions are fetched silently on ON_RESUME until one fetch succeeds. After that,
 * loadConditions(true) shows the cached value without a request. Requests are bound to the view's
 * lifecycle and send errors to the injected handler. A failed response shows the server message.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.ConditionContract;
import com.soltefen.user.mvp.model.HomeModel;
import com.soltefen.user.mvp.model.entity.StickUserBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * ================================================
 * 有关首页的逻辑处理
 * ================================================
 */
@FragmentScope
public class HomePresenter extends BasePresenter<IModel, ConditionContract.ConditionView> {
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
    HomeModel homeModel;

    /**
     * Set by the first successful conditions response. From then on, ON_RESUME stops fetching.
     */
    private boolean loaded;
    /**
     * The cached conditions, null until a successful response. This class never clears it.
     */
    private TargetConditionsInfo conditions;

    @Inject
    public HomePresenter(ConditionContract.ConditionView view) {
        super(view);
    }

    /**
     * Runs on every resume, but the loaded flag limits it to resumes before the first successful
     * fetch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void initDatas() {
        if (!loaded)
            loadConditions(false);
    }

    public void loadConditions(boolean show) {
        // Only a request that shows the result uses the cache. With show false a request is always
        // made, and it refreshes the cache.
        if (conditions != null && show) {
            mRootView.showCondition(conditions);
        } else {
            // The request runs on the io scheduler, and the loading side effects run on the main
            // thread through the second subscribeOn.
            commonModel.getTargetConditions()
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        showLoadingOnSubscribe(show, disposable);
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        hideLoading(show);
                    })
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<TargetConditionsInfo>>(errorHandler) {

                        @Override
                        public void onNext(BaseResponse<TargetConditionsInfo> response) {
                            if (response.isSuccess()) {
                                loaded = true;
                                // The cache is replaced even when the result is not shown, so a
                                // later shown request uses the newest value.
                                conditions = response.getResult();
                                if (show)
                                    mRootView.showCondition(conditions);
                            } else {
                                mRootView.showMessage(response.getMessage());
                            }
                        }
                    });
        }
    }

    private void showLoadingOnSubscribe(boolean loading, Disposable disposable) throws Exception {
        if (loading) {
            mRootView.showLoading();
        }
    }

    private void hideLoading(boolean loading) throws Exception {
        if (loading) {
            mRootView.hideLoading();
        }
    }

    public void loadHomeInfo() {
        homeModel.getHomeInfo().compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<StickUserBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<StickUserBean> response) {
                        if (response.isSuccess()) {
                            mRootView.showDetail(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    public void updateScore(float score) {
        // The score is sent through homeModel.updateLocation. The message is shown either way, and
        // the detail view is hidden only on success.
        homeModel.updateLocation(score).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess())
                            mRootView.hideDetail();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and drops the injected helpers. The models and the cached
        // conditions keep their references.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

/*
 * Drives the recharge screen: it fetches the recharge info on ON_CREATE and creates recharge
 * orders on request, both through RechargeModel. Each reply is bound to the view's lifecycle, and
 * transport errors are left to RxErrorHandler. The order result is not paid here; it is handed to
 * the view through showPayment.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.RechargeContract.RechargeView;
import com.soltefen.user.mvp.model.RechargeModel;
import com.soltefen.user.mvp.model.entity.RechargeInfo;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 充值
 */
@ActivityScope
public class RechargePresenter extends BasePresenter<IModel, RechargeView> {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    CommonModel commonModel;
    @Inject
    RechargeModel rechargeModel;

    @Inject
    public RechargePresenter(RechargeView view) {
        super(view);
    }

    /**
     * Fires when the observed lifecycle reaches ON_CREATE; no loaded flag is kept, so each
     * ON_CREATE event requests again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initDatas() {
        loadRechargeInfo();
    }

    /**
     * 获取充值信息
     */
    public void loadRechargeInfo() {
        rechargeModel.getRechargeInfo()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<RechargeInfo>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<RechargeInfo> baseResponse) {
                        handleResult(baseResponse);
                    }

                    // A successful reply goes straight to showRechargeInfo; otherwise only its
                    // message is shown and the view keeps what it had.
                    public void handleResult(BaseResponse<RechargeInfo> result) {
                        if (result.isSuccess()) {
                            mRootView.showRechargeInfo(result.getResult());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * 生成充值订单
     */
    public void createRechargeOrder(int payType, float fee) {
        // payType and fee are forwarded to the model unchanged, with no check made on them here.
        rechargeModel.createRechargeOrder(payType, fee)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse<String> result) {
                        // The message is shown for success and failure alike, before the payment
                        // step.
                        mRootView.showMessage(result.getMessage());
                        if (result.isSuccess()) {
                            // The result string is passed on as the payment token, and the view
                            // decides how to use it.
                            String tokenId = result.getResult();
                            mRootView.showPayment(tokenId);
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // The base class tears down first; then the injected framework references are cleared,
        // while both models stay assigned.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

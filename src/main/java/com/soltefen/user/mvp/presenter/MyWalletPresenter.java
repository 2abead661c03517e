/*
 * Loads the wallet's recharge info when the screen is created and starts a top-up payment on
 * request. Both requests go through RechargeModel and are bound to the view's lifecycle with
 * RxUtils. Transport errors go to the injected RxErrorHandler, and a reply that arrives but is not
 * successful is shown to the user as its message. A successful info reply feeds both the view and
 * the injected CoinRechargeAdapter. A successful order reply hands its result string to the Alipay
 * or WeChat Pay helper, chosen by pay type.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.MyWalletContract.MyWalletView;
import com.soltefen.user.mvp.model.RechargeModel;
import com.soltefen.user.mvp.model.entity.RechargeInfo;
import com.soltefen.user.mvp.ui.adapter.CoinRechargeAdapter;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.WeChatPayBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.pay.AliPayUtils;
import me.jessyan.armscomponent.commonsdk.utils.pay.WeChatPayUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 钱包
 */
@ActivityScope
public class MyWalletPresenter extends BasePresenter<IModel, MyWalletView> {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    RechargeModel rechargeModel;
    @Inject
    CoinRechargeAdapter coinRechargeAdapter;

    private boolean hasLoaded = false;

    @Inject
    public MyWalletPresenter(MyWalletView view) {
        super(view);
    }

    /**
     * Runs when the observed lifecycle reaches ON_CREATE, so the info request starts without the
     * view asking for it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initDatas() {
        loadWalletInfo();
    }

    /**
     * 获取钱包信息
     */
    public void loadWalletInfo() {
        rechargeModel.getRechargeInfo()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<RechargeInfo>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<RechargeInfo> baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse<RechargeInfo> result) {
                        if (result.isSuccess()) {
                            hasLoaded = true;
                            RechargeInfo rechargeInfo = result.getResult();
                            mRootView.showRechargeInfo(rechargeInfo);

                            // The ratio is passed in before the list, so it is already in place
                            // when setNewData replaces the adapter's data.
                            coinRechargeAdapter.setRatio(rechargeInfo.getRatio());
                            coinRechargeAdapter.setNewData(rechargeInfo.getRechargeCoinList());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * 余额充值
     */
    public void recharge(int payType, float fee) {
        // payType selects the channel: 1 sends the result string straight to the Alipay helper as
        // order data, and 2 first parses it as JSON into a WeChatPayBean. For any other value a
        // successful order starts no payment and shows nothing.
        rechargeModel.createRechargeOrder(payType, fee)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse<String> result) {
                        if (result.isSuccess()) {
                            if (payType == 1) {
                                AliPayUtils.pay(mRootView.getActivity(), result.getResult());
                            } else if (payType == 2) {
                                // A fresh Gson instance parses the server string; if it is not
                                // valid JSON for WeChatPayBean, Gson throws here inside onNext.
                                WeChatPayBean weChatPayBean = new Gson().fromJson(result.getResult(), WeChatPayBean.class);
                                WeChatPayUtils.pay(weChatPayBean);
                            }
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the injected framework objects are dropped so the
        // presenter stops referencing them; rechargeModel and coinRechargeAdapter stay assigned.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

/*
 * Loads purchasable VIP packages through RechargeModel when the ON_CREATE lifecycle event fires
 * and hands them to the view's showFriends. pay creates an order and passes its result string to a
 * payment helper chosen by the type code. Code 1 gives the string to AliPayUtils as is, code 2
 * parses it with Gson into a WeChatPayBean for WeChatPayUtils, and any other code creates the
 * order but starts no payment. A failed response in either request shows the server message.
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
import com.soltefen.user.mvp.contract.FriendListContract;
import com.soltefen.user.mvp.model.RechargeModel;
import com.soltefen.user.mvp.model.entity.VipCardBean;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.WeChatPayBean;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.pay.AliPayUtils;
import me.jessyan.armscomponent.commonsdk.utils.pay.WeChatPayUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 开通会员
 */
@ActivityScope
public class VipCentrePresenter extends BasePresenter<IModel, FriendListContract.FriendListView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RechargeModel rechargeModel;

    @Inject
    public VipCentrePresenter(FriendListContract.FriendListView view) {
        super(view);
    }

    /**
     * Package-private lifecycle hook that delegates to the public loadVipList, so the view can
     * also reload on its own.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        loadVipList();
    }

    /**
     * Uses the plain applySchedulers transformer, unlike pay, which uses the WithLoading variant.
     */
    public void loadVipList() {
        rechargeModel.getVipPackages()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse<List<VipCardBean>>) o);
                    }

                    public void handleResponse(BaseResponse<List<VipCardBean>> data) {
                        if (data.isSuccess()) {
                            mRootView.showFriends(data.getResult());
                        } else {
                            mRootView.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * type is final so the subscriber can choose the payment branch after the order response
     * arrives.
     */
    public void pay(long rechargeId, final int type) {
        rechargeModel.createOrder(rechargeId, type)
                .compose(RxUtils.applySchedulersWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse<String>) o);
                    }

                    public void handleResponse(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            if (type == 1) {
                                //支付宝 订单号
                                AliPayUtils.pay(mRootView.getActivity(), response.getResult());
                            } else if (type == 2) {
                                //微信支付
                                String s = response.getResult();
                                // The result must be JSON matching WeChatPayBean's fields, and
                                // Gson throws JsonSyntaxException on malformed text.
                                WeChatPayBean weChatPayBean = new Gson().fromJson(s, WeChatPayBean.class);
                                WeChatPayUtils.pay(weChatPayBean);
                            }
                        } else {
                            mRootView.showMessage(response.getMessage());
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

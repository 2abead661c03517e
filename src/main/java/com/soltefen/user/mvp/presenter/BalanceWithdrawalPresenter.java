/*
 * Fetches the account balance when the observed lifecycle reaches ON_CREATE, and submits
 * withdrawal requests through the recharge model, with results passed to the view. Both requests
 * are bound to the view's lifecycle and send errors to the injected handler. When the balance
 * response reports failure, the view shows its message instead of a balance.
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
import com.soltefen.user.mvp.contract.BalanceWithdrawalContract;
import com.soltefen.user.mvp.model.RechargeModel;
import com.soltefen.user.mvp.model.entity.BalanceInfo;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * ================================================
 * 有关余额提现的逻辑处理
 * <p>
 * ================================================
 */
@ActivityScope
public class BalanceWithdrawalPresenter extends BasePresenter<IModel, BalanceWithdrawalContract.BalanceWithdrawalView> {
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
    public BalanceWithdrawalPresenter(BalanceWithdrawalContract.BalanceWithdrawalView view) {
        super(view);
    }

    /**
     * Called when the observed lifecycle dispatches ON_CREATE, once the presenter is registered as
     * its observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initDatas() {
        loadBalance();

    }

    /**
     * Public, so it can be called again after the ON_CREATE load. Each call issues a fresh
     * request.
     */
    public void loadBalance() {
        rechargeModel.getBalance().compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<BalanceInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<BalanceInfo> response) {
                        // On success the result object goes to the view unchanged. On failure only
                        // the server message is shown.
                        if (response.isSuccess()) {
                            mRootView.showBalance(response.getResult());
                        } else mRootView.showMessage(response.getMessage());
                    }
                });
    }

    /**
     * All fields go to the model unchecked. The server message is always shown, and onWithdrawSuccess
     * runs only when the response reports success.
     */
    public void submitWithdrawal(int type, String id, String bankName, String picUrl, String name, String accountNumber, String idNumber, float amount) {
        rechargeModel.submitWithdrawal(type, id, bankName, picUrl, name, accountNumber, idNumber, amount).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // The message is shown before the success check, so the view sees it
                        // whether or not the withdrawal succeeded.
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess())
                            mRootView.onWithdrawSuccess();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and drops the injected helpers. rechargeModel keeps its
        // reference.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

/*
 * Thin model over RechargeApi for balance, withdrawal, VIP cards and coin recharge. Each method
 * asks the repository manager for the RechargeApi Retrofit service and returns that call's
 * Observable unchanged. Nothing is sent until a presenter subscribes. No response is checked or
 * mapped here, so callers must test BaseResponse.isSuccess themselves.
 */
package com.soltefen.user.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.model.api.RechargeApi;
import com.soltefen.user.mvp.model.entity.BalanceInfo;
import com.soltefen.user.mvp.model.entity.RechargeInfo;
import com.soltefen.user.mvp.model.entity.VipCardBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

public class RechargeModel extends BaseModel {

    public RechargeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<BalanceInfo>> getBalance() {
        return mRepositoryManager.obtainRetrofitService(RechargeApi.class).getBalance();
    }

    /**
     * The arguments go to the form fields in the order given, and money is a float count of coins.
     * Retrofit leaves out any field passed as null, so account fields that a withdrawal type does
     * not use can be passed as null.
     */
    public Observable<BaseResponse<Object>> submitWithdrawal(int type, String wechatAccount, String realName, String alipayAccount,
                                                             String bankName, String cardNumber, String depositBank, float money) {
        return mRepositoryManager.obtainRetrofitService(RechargeApi.class)
                .submitWithdrawal(type, wechatAccount, realName, alipayAccount, bankName, cardNumber, depositBank, money);
    }

    public Observable<BaseResponse<List<VipCardBean>>> getVipPackages() {
        return mRepositoryManager.obtainRetrofitService(RechargeApi.class).getVipPackages();
    }

    /**
     * The String result is the pay-SDK order text that RechargeApi describes, chosen by payType 1
     * or 2.
     */
    public Observable<BaseResponse<String>> createOrder(long cardId, int payType) {
        return mRepositoryManager.obtainRetrofitService(RechargeApi.class).createOrder(cardId, payType);
    }

    public Observable<BaseResponse<RechargeInfo>> getRechargeInfo() {
        return mRepositoryManager.obtainRetrofitService(RechargeApi.class).getRechargeInfo();
    }

    public Observable<BaseResponse<String>> createRechargeOrder(int payType, float fee) {
        return mRepositoryManager.obtainRetrofitService(RechargeApi.class).createRechargeOrder(payType, fee);
    }
}

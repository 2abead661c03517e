package com.soltefen.user.mvp.model.api;

import com.soltefen.user.mvp.model.entity.BalanceInfo;
import com.soltefen.user.mvp.model.entity.RechargeInfo;
import com.soltefen.user.mvp.model.entity.VipCardBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Balance, withdrawal, VIP cards and coin recharge. An order's result is the string the pay SDK
 * takes: Alipay's order info for pay type 1, the WeChat pay parameters as JSON for pay type 2.
 */
public interface RechargeApi {

    /**
     * 余额及兑换比例
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.balance")
    Observable<BaseResponse<BalanceInfo>> getBalance();

    /**
     * 申请提现 (money is in coins)
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.withdraw.submit")
    Observable<BaseResponse<Object>> submitWithdrawal(@Field("type") int type,
                                                      @Field("wechat") String wechatAccount,
                                                      @Field("realname") String realName,
                                                      @Field("alipay") String alipayAccount,
                                                      @Field("bank_name") String bankName,
                                                      @Field("bank_card") String cardNumber,
                                                      @Field("bank_address") String depositBank,
                                                      @Field("money") float money);

    /**
     * 会员卡列表
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.vip.list")
    Observable<BaseResponse<List<VipCardBean>>> getVipPackages();

    /**
     * 开通会员下单
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.vip.order")
    Observable<BaseResponse<String>> createOrder(@Field("card_id") long cardId, @Field("pay_type") int payType);

    /**
     * 钱包信息及充值金额
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.recharge.info")
    Observable<BaseResponse<RechargeInfo>> getRechargeInfo();

    /**
     * 充值下单
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.recharge.order")
    Observable<BaseResponse<String>> createRechargeOrder(@Field("pay_type") int payType, @Field("money") float fee);
}

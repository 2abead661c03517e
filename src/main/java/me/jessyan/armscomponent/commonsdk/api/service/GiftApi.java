/*
 * Retrofit declarations for the two gift calls; each returns an RxJava Observable of the server's
 * BaseResponse wrapper.
 */
package me.jessyan.armscomponent.commonsdk.api.service;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.GiftBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Gift list and sending a gift (paid with coins; the result is the receiver's profit).
 */
public interface GiftApi {

    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.gift.list")
    Observable<BaseResponse<List<GiftBean>>> getGiftList();

    /**
     * Sent as a form body; hxid carries the receiving user's id, and the reply's data is a Double.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.gift.send")
    Observable<BaseResponse<Double>> sendGift(
            @Field("hxid") String toUserId,
            @Field("gift_id") long giftId,
            @Field("num") int giftCount
    );
}

/*
 * Declares the common backend calls for Retrofit, each returning an RxJava Observable of a
 * BaseResponse envelope. All paths are relative, so Retrofit resolves them against the client's
 * base URL, and they differ only in the r value of the query. Calls with parameters send them as a
 * form body; the others post with no body.
 */
package me.jessyan.armscomponent.commonsdk.http.api;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.entity.ConfigBean;
import me.jessyan.armscomponent.commonsdk.entity.ReleaseTypeBean;
import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Shared backend calls: version, upload token, SMS code, conditions, call price and release types.
 */
public interface CommonApi {

    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.common.version")
    Observable<BaseResponse<VersionEntity>> getVersion();

    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.common.config")
    Observable<BaseResponse<ConfigBean>> getConfig();

    /**
     * The result is the token for an upload to the file host.
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.common.upload_token")
    Observable<BaseResponse<String>> getContent();

    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.common.send_code")
    Observable<BaseResponse> sendCode(
            @Field("mobile") String mobile,
            @Field("type") int type
    );

    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.common.target_conditions")
    Observable<BaseResponse<TargetConditionsInfo>> getTargetConditions();

    /**
     * uid is sent as text, even when it holds a number.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.common.user_info")
    Observable<BaseResponse<UserBean>> getUserInfo(
            @Field("uid") String uid
    );

    /**
     * type 1 = voice, 2 = video. The result holds the price per minute and the call tag.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.common.call_apply")
    Observable<BaseResponse<CallApplyInfo>> getCallApplyInfo(
            @Field("hxid") String hxid,
            @Field("type") int type
    );

    /**
     * Posts key as a form field and returns the String result of the call_token path.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.common.call_token")
    Observable<BaseResponse<String>> queryString(
            @Field("key") String key
    );

    /**
     * The Java parameter callingId goes out under the form name "id".
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.common.call_delete")
    Observable<BaseResponse> deleteItem(
            @Field("id") String callingId
    );

    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.common.release_types")
    Observable<BaseResponse<List<ReleaseTypeBean>>> getReleaseTypes();
}

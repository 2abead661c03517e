/*
 * Declares the Retrofit calls behind member settings: reading and submitting member options,
 * status, gold values for settings, the useful-expression list with its edit, delete and default
 * operations, and also about text, customer-service info and member deletion. Every call is a POST
 * to the same index.php script, told apart by the r query parameter, and returns an RxJava
 * Observable of BaseResponse. With the usual Retrofit RxJava adapter, the request is sent only
 * when the Observable is subscribed.
 */
package com.soltefen.user.mvp.model.api;

import com.soltefen.user.mvp.model.entity.MemberSetBean;
import com.soltefen.user.mvp.model.entity.UsefulExpressionBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SettingsApi {

    /**
     * 获取会员设置
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.get_member_set")
    Observable<BaseResponse<MemberSetBean>> getMemberSettings();

    /**
     * 设置状态
     *
     * @param status 会员的状态
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.set_status")
    Observable<BaseResponse> setStatus(@Field("status") int status);

    /**
     * 提交设置
     *
     * @param settingType 设置类型
     * @param gold        设置的金币数
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.other.commitset")
    Observable<BaseResponse> commitSettings(
            @Field("type") int settingType,
            @Field("gold") float gold);

    /**
     * 提交会员设置
     *
     * @param isMatch     是否接受匹配
     * @param isVideo     是否接受视频通话
     * @param isVoice     是否接受语音通话
     * @param isReceiveIm 是否接收文字消息
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.submit_member_set")
    Observable<BaseResponse> submitMemberSettings(
            @Field("is_matching") int isMatch,
            @Field("is_video") int isVideo,
            @Field("is_voice") int isVoice,
            @Field("is_text") int isReceiveIm);

    /**
     * 根据id删除常用语
     *
     * @param expressionId 常用语id
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.deleted_useful_expressions")
    Observable<BaseResponse> deleteUsefulExpression(@Field("id") long expressionId);

    /**
     * 编辑常用语
     *
     * @param expressionId 常用语id
     * @param content      常用语内容
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.edit_useful_expressions")
    Observable<BaseResponse<Long>> editUsefulExpression(
            @Field("id") long expressionId,
            @Field("content") String content);

    /**
     * 常用语列表
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.useful_expressions")
    Observable<BaseResponse<List<UsefulExpressionBean>>> getUsefulExpressions();

    /**
     * 设置常用语为默认
     *
     * @param expressionId 常用语id
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.default_useful_expressions")
    Observable<BaseResponse> setDefaultUsefulExpression(@Field("id") long expressionId);

    /**
     * 关于当前app
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.other.about")
    Observable<BaseResponse<String>> getAbout();

    /**
     * 获取客服信息
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.other.kf")
    Observable<BaseResponse<String>> getCustomerService();

    /**
     * 删除会员
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.del")
    Observable<BaseResponse> deleteMember();


}

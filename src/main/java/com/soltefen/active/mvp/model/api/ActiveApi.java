/*
 * Retrofit service for the activity feature. Every method posts to the same index.php path, and
 * only the r query value picks the server route. Methods with arguments are form-encoded, with
 * each argument becoming one named field. Every reply is read as a BaseResponse, typed where the
 * route returns data. The returned Observable sends nothing until it is subscribed.
 */
package com.soltefen.active.mvp.model.api;

import com.soltefen.active.mvp.model.entity.ActiveBean;
import com.soltefen.active.mvp.model.entity.ThemeBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.HomeGongGao;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Activities: banner, themes, lists, release, join, joined users and their videos, invitations.
 */
public interface ActiveApi {

    /**
     * Banner items, which reuse the HomeGongGao type from the common SDK. This call posts no
     * fields.
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.active.banner")
    Observable<BaseResponse<List<HomeGongGao>>> getBanner();

    /**
     * Returns all themes in one reply, with no paging or filter fields.
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.active.themes")
    Observable<BaseResponse<List<ThemeBean>>> getThemes();

    /**
     * 活动列表
     *
     * @param type          0 热门, 1 我发起的, 2 我参与的
     * @param themeId       主题, 0 = 全部
     * @param paymentMethod 付费方式, 空 = 全部
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.active.list")
    Observable<BaseResponse<List<ActiveBean>>> getActiveList(
            @Field("type") int type,
            @Field("theme_id") long themeId,
            @Field("payment_method") String paymentMethod,
            @Field("page") int page);

    /**
     * The field names use snake case, such as theme_id and payment_method. The reply is untyped,
     * so callers read only its status and message.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.active.release")
    Observable<BaseResponse> releaseActive(
            @Field("title") String title,
            @Field("theme_id") long themeId,
            @Field("payment_method") String paymentMethod,
            @Field("content") String content);

    /**
     * 报名活动
     *
     * @param videos 上传后的视频地址, 逗号分隔
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.active.join")
    Observable<BaseResponse> joinActive(
            @Field("active_id") long activeId,
            @Field("phone") String phone,
            @Field("wechat") String wechat,
            @Field("videos") String videos);

    /**
     * Pages of users who joined, selected by activity id and page number.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.active.joined_users")
    Observable<BaseResponse<List<UserBean>>> getJoinedUsers(
            @Field("active_id") long activeId,
            @Field("page") int page);

    /**
     * uid selects whose sign-up videos come back; they arrive as plain address strings.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.active.join_videos")
    Observable<BaseResponse<List<String>>> getJoinVideos(
            @Field("active_id") long activeId,
            @Field("uid") long userId);

    /**
     * Sends uid together with active_id. The reply is read as an untyped BaseResponse.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.active.invite")
    Observable<BaseResponse> inviteUser(
            @Field("active_id") long activeId,
            @Field("uid") long userId);
}

package com.soltefen.news.mvp.model.api;

import com.soltefen.news.mvp.model.entity.NewsBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Posts: publish, report, list. Lists of file addresses go as one comma-separated field.
 */
public interface NewsApi {

    /**
     * 发布动态
     *
     * @param mediaType 0 文字, 1 图片, 2 视频
     * @param media     上传后的图片或视频地址, 逗号分隔
     * @param getType   谁可以看 (3 = 付费)
     * @param money     付费金币
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.news.release")
    Observable<BaseResponse> publish(
            @Field("content") String content,
            @Field("media_type") int mediaType,
            @Field("media") String media,
            @Field("get_type") int getType,
            @Field("money") String money,
            @Field("site_name") String siteName,
            @Field("longitude") Double longitude,
            @Field("latitude") Double latitude);

    /**
     * 举报动态
     *
     * @param img 图片地址, 逗号分隔
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.news.report")
    Observable<BaseResponse> report(
            @Field("news_id") long newsId,
            @Field("reason") String reason,
            @Field("msg") String content,
            @Field("img") String img);

    /**
     * 会员的动态
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.news.list")
    Observable<BaseResponse<List<NewsBean>>> getNewsList(
            @Field("uid") long userId,
            @Field("page") int page);
}

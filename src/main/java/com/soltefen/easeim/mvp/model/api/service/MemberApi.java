/*
 * Retrofit service for member search, the fate media settings and paged group messages.
 * searchMembers sends all of its filters on every call. Its primitive filters cannot be null, so
 * they are always included, while a null nickname or city is left out by Retrofit. fetchFate is a
 * plain GET and returns a MediaSettingBean.
 */
package com.soltefen.easeim.mvp.model.api.service;

import com.soltefen.easeim.mvp.model.member.MediaSettingBean;
import com.soltefen.easeim.mvp.model.member.SystemNotice;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MemberApi {


    /**
     * Keys differ from parameter names: lon goes as lng, sex as c_sex, age as c_old, level as
     * c_appearance and area as city.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.home")
    Observable<BaseResponse<List<UserBean>>> searchMembers(
            @Field("type") int type,
            @Field("nickname") String nickname,
            @Field("c_sex") int sex,
            @Field("online") int isOnline,
            @Field("c_old") int age,
            @Field("c_appearance") long level,
            @Field("city") String area,
            @Field("lng") double lon,
            @Field("lat") double lat

    );

    @GET("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.fate")
    Observable<BaseResponse<MediaSettingBean>> fetchFate();

    /**
     * The page number is sent unchanged, so the caller decides whether counting starts at 0 or 1.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.getMessage")
    Observable<BaseResponse<List<SystemNotice>>> fetchGroupMessages(
            @Field("page") int page
    );

}

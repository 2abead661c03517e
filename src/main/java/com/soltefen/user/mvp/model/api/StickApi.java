package com.soltefen.user.mvp.model.api;

import com.soltefen.user.mvp.model.entity.StickUserBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StickApi {

    /**
     * 获取贴帖消息
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.stick_msg")
    Observable<BaseResponse<StickUserBean>> getStickMessage();

    /**
     * 贴帖
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.stick")
    Observable<BaseResponse> stickMember(@Field("gold") float gold);

    /**
     * 主页会员列表
     *
     * @param filterStyle     筛选风格
     * @param searchContent   搜索内容（昵称）
     * @param filterGender    筛选性别
     * @param filterStatus    筛选状态
     * @param filterAge       筛选年龄
     * @param filterAppearance 筛选外表
     * @param currentCity      当前城市
     * @param lng              当前定位经度
     * @param lat              当前定位纬度
     * @param currentPage      当前页数
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.home")
    Observable<BaseResponse<List<UserBean>>> getHomeMembers(
            @Field("type") int filterStyle,
            @Field("nickname") String searchContent,
            @Field("c_sex") int filterGender,
            @Field("online") int filterStatus,
            @Field("c_old") int filterAge,
            @Field("c_appearance") long filterAppearance,
            @Field("city") String currentCity,
            @Field("lng") double lng,
            @Field("lat") double lat,
            @Field("page") int currentPage);
}

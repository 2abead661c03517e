/*
 * Retrofit service that adds a user to a group and looks up user profiles by hxid. It uses the
 * same index.php path, with the action chosen by the query's r value.
 */
package com.soltefen.easeim.mvp.model.api.service;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GroupMemberApi {

    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.addgroupmember")
    Observable<BaseResponse> addGroupMember(
            @Field("gid") String gid,
            @Field("uid") String uid
    );


    /**
     * hxidList is a single form value, so several ids travel joined in one string; the reply is
     * parsed as a list of UserBean.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.getarrayinfo")
    Observable<BaseResponse<List<UserBean>>> fetchUsersByHxid(
            @Field("hxid") String hxidList
    );
}

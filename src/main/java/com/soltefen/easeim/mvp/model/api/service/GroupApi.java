/*
 * Retrofit service for group actions. Every method targets the same index.php path, and the r
 * value in the query string picks the action. Each call returns an RxJava Observable of
 * BaseResponse. Only info, detail and the member list carry typed data; the other calls return a
 * raw BaseResponse.
 */
package com.soltefen.easeim.mvp.model.api.service;

import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;
import com.soltefen.easeim.mvp.model.member.GroupInfo;
import com.soltefen.easeim.mvp.model.member.GroupMemberBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GroupApi {
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.info")
    Observable<BaseResponse<GroupInfo>> fetchGroupInfo();

    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.detail")
    Observable<BaseResponse<ChatRoomInfo>> fetchGroupDetail(@Field("gid") String gid);

    /**
     * Parameter names differ from the form keys: name is sent as groupname, age as old, memberNum
     * as number and entryType as yh_type. Renaming a Java parameter leaves the request unchanged,
     * but changing a key string changes it.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.create")
    Observable<BaseResponse> createGroup(
            @Field("groupname") String name,
            @Field("old") int age,
            @Field("sex") int sex,
            @Field("number") int memberNum,
            @Field("notice") String notice,
            @Field("yh_type") String entryType
    );

    /**
     * The long sofa value is written into the form body as its decimal text.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.sofa")
    Observable<BaseResponse> setSofa(
            @Field("gid") String gid,
            @Field("sofa") long sofa
    );


    /**
     * The member to remove is sent under remove_id, not uid.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.remove")
    Observable<BaseResponse> removeMember(
            @Field("gid") String gid,
            @Field("remove_id") String uid
    );

    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.updategrouptxt")
    Observable<BaseResponse> updateGroupText(
            @Field("gid") String gid,
            @Field("groupname") String groupname,
            @Field("notice") String notice
    );

    /**
     * Each element is parsed as a GroupMemberBean, so every member arrives with its own sofa and
     * group flags.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.user")
    Observable<BaseResponse<List<GroupMemberBean>>> fetchGroupUsers(
            @Field("gid") String gid
    );

    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.reloadgroup")
    Observable<BaseResponse> reloadGroup(
            @Field("gid") String gid
    );

    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.group.outgroup")
    Observable<BaseResponse> quitGroup(
            @Field("gid") String gid
    );
}

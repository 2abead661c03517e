/*
 * Declares form-encoded POST calls for account login, wxLogin, registration and password reset.
 * Each path is resolved against the Retrofit base URL, and the paths differ only in their trailing
 * route value.
 */
package com.soltefen.login.mvp.model.api;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {


    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.account.login")
    Observable<BaseResponse<UserBean>> login(@Field("mobile") String mobile, @Field("pwd") String password, @Field("verifycode") String code, @Field("ispwd") int type, @Field("package") String platform);

    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.account.wx_login")
    Observable<BaseResponse<UserBean>> wxLogin(@Field("code") String code);

    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.account.register")
    Observable<BaseResponse<UserBean>> register(@Field("mobile") String mobile, @Field("verifycode") String code, @Field("pwd") String password, @Field("package") String platform);

    /**
     * Returns a raw BaseResponse because callers read only its success flag and message.
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.account.forget")
    Observable<BaseResponse> resetPassword(@Field("mobile") String mobile, @Field("verifycode") String code, @Field("pwd") String password);


}

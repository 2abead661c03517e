/*
 * Retrofit service with a single bodyless POST whose response parses into
 * BaseResponse<ShareFriendBean>, delivered as an RxJava Observable.
 */
package com.soltefen.user.mvp.model.api;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.ShareFriendBean;

import retrofit2.http.POST;

public interface FriendApi {

    /**
     * 选择分享好友
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.other.get_friend")
    Observable<BaseResponse<ShareFriendBean>> getShareFriends();
}

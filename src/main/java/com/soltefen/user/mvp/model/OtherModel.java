/*
 * Fetches share-friend data. Each call obtains the FriendApi Retrofit service from the repository
 * manager and returns getShareFriends as an Observable that runs when subscribed.
 */
package com.soltefen.user.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.model.api.FriendApi;

import io.reactivex.Observable;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.ShareFriendBean;

public class OtherModel extends BaseModel {
    @Inject
    public OtherModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<ShareFriendBean>> getShareInfo() {
        return mRepositoryManager.obtainRetrofitService(FriendApi.class).getShareFriends();
    }
}

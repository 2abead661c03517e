package com.soltefen.user.mvp.model;

import com.jess.arms.integration.h;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.model.api.FriendApi;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.ShareFriendBean;

public class OtherModel extends BaseModel {
    public OtherModel(h repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<ShareFriendBean>> getShareInfo() {
        return a.a(FriendApi.class).getShareFriends();
    }
}

/*
 * Issues two MemberApi requests: a filtered member search used for matching, and a fetch of the
 * fate-match MediaSettingBean.
 */
package com.soltefen.easeim.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.easeim.mvp.model.api.service.MemberApi;
import com.soltefen.easeim.mvp.model.member.MediaSettingBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class FateMatchModel extends BaseModel {

    public FateMatchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * All filters go straight to searchMembers in the same order; nothing here checks the age
     * range or the coordinates.
     */
    public Observable<BaseResponse<List<UserBean>>> matchFate(int sex, String field, int toAge, int maxAge, int delayTime, long id , String location, double longitude, double latitude) {
        return mRepositoryManager.obtainRetrofitService(MemberApi.class)
                .searchMembers(sex, field, toAge, maxAge, delayTime, id, location, longitude ,latitude);
    }

    public Observable<BaseResponse<MediaSettingBean>> getFateMatchResult(){
        return mRepositoryManager.obtainRetrofitService(MemberApi.class)
                .fetchFate();
    }

}

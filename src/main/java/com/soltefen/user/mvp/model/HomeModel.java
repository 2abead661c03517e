/*
 * Wraps three StickApi calls for a home screen: a filtered, paged member search, one info fetch
 * and a single-value update. Each call gets the Retrofit service from the repository manager and
 * returns its Observable untouched. The constructor has no @Inject, so whoever creates the model
 * must pass the IRepositoryManager.
 */
package com.soltefen.user.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.model.api.StickApi;
import com.soltefen.user.mvp.model.entity.StickUserBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class HomeModel extends BaseModel {

    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * All ten arguments go to getHomeMembers in the same order with no checks. Swapping two ints
     * such as ageStart and ageEnd still compiles.
     */
    public Observable<BaseResponse<List<UserBean>>> searchUsers(int sort, String job, int ageStart, int ageEnd, int gender, long interval, String city, double latitude, double longitude, int page) {
        return mRepositoryManager.obtainRetrofitService(StickApi.class).getHomeMembers(sort, job, ageStart, ageEnd, gender, interval, city, latitude, longitude, page);
    }

    public Observable<BaseResponse<StickUserBean>> getHomeInfo() {
        return mRepositoryManager.obtainRetrofitService(StickApi.class).getStickMessage();
    }

    /**
     * Sends the single float to StickApi.stickMember unchanged.
     */
    public Observable<BaseResponse> updateLocation(float value) {
        return mRepositoryManager.obtainRetrofitService(StickApi.class).stickMember(value);
    }
}

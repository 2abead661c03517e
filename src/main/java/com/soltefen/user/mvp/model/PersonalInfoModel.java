/*
 * Fragment-scoped model for personal info. Both calls obtain the UserApi Retrofit service from the
 * repository manager and return its Observable as is. The injected Gson and Application are held
 * until onDestroy releases them.
 */
package com.soltefen.user.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.contract.PersonalInfoContract;
import com.soltefen.user.mvp.model.api.UserApi;

import io.reactivex.Observable;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

@FragmentScope
public class PersonalInfoModel extends BaseModel implements PersonalInfoContract.PersonalInfoModelInterface {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PersonalInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Passes userId to UserApi.payHide. The reply is an untyped BaseResponse, so no UserBean comes
     * back from this call.
     */
    public Observable<BaseResponse> fetchUserInfo(long userId) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).payHide(userId);
    }

    /**
     * Here gender is a long. It is sent with birth to UserApi.getMemberDetail, and the reply
     * carries a UserBean.
     */
    public Observable<BaseResponse<UserBean>> updateUserInfo(long gender, String birth) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getMemberDetail(gender, birth);
    }

    @Override
    public void onDestroy() {
        // Clears the injected fields after base cleanup, so they are not held past the fragment's
        // scope.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

/*
 * Fetches the contact list and adds contacts over the network. Each call asks the repository
 * manager for the UserApi Retrofit service and returns that call's Observable unchanged, so no
 * request starts until the caller subscribes.
 */
package com.soltefen.user.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.contract.AddContactContract;
import com.soltefen.user.mvp.model.api.UserApi;
import com.soltefen.user.mvp.model.entity.HideListBean;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

/**
 * Activity-scoped; the injected fields stay set until onDestroy() clears them.
 */
@ActivityScope
public class AddContactModel extends BaseModel implements AddContactContract.AddContactModelInterface {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public AddContactModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<List<HideListBean>>> getContactList() {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getContactList();
    }

    /**
     * The four strings are passed to UserApi.addContact in this order: phone, name, secret,
     * remark. The reply carries only the untyped BaseResponse wrapper.
     */
    public Observable<BaseResponse> addContact(String phone, String name, String secret, String remark) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).addContact(phone, name, secret, remark);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first; then the references are dropped so the model no longer holds
        // the Application.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}

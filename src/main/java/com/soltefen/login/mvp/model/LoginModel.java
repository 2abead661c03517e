/*
 * Wraps the LoginService endpoints for the presenters. Each method obtains the Retrofit service
 * from the repository manager and returns its Observable unchanged, so no request is sent until a
 * caller subscribes.
 */
package com.soltefen.login.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.login.mvp.model.api.LoginService;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

public class LoginModel extends BaseModel {
    public LoginModel(IRepositoryManager appManager) {
        super(appManager);
    }


    /**
     * type goes out as the ispwd form field and platform as package; LoginPresenter always passes
     * android_0 as the platform.
     */
    public Observable<BaseResponse<UserBean>> login(String mobile, String password, String code, int type, String platform) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).login(mobile, password, code, type, platform);
    }

    public Observable<BaseResponse<UserBean>> wxLogin(String code) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).wxLogin(code);
    }

    public Observable<BaseResponse<UserBean>> register(String mobile, String code, String password, String platform) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).register(mobile, code, password, platform);
    }

    /**
     * Returns an untyped BaseResponse because no user data is read from a reset.
     */
    public Observable<BaseResponse> resetPassword(String mobile, String code, String password) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).resetPassword(mobile, code, password);
    }

}

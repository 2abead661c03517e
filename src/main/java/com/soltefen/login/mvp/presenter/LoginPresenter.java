/*
 * Drives the login screen: each public method subscribes to a model or IM-service Observable and
 * reports back through the View2 callbacks. A successful account login or wxLogin stores the user
 * in UserManager and then calls imLogin. imLogin saves the token and calls onLoginSuccess only
 * when the IM login also succeeds, so both steps must pass. logout undoes that state, and
 * checkVersion compares the installed version code with the server's. Stream errors go to the
 * injected RxErrorHandler instead of the handleResponse branches.
 */
package com.soltefen.login.mvp.presenter;

import android.app.Application;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.login.mvp.contract.LoginContract;
import com.soltefen.login.mvp.model.LoginModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class LoginPresenter extends BasePresenter<IModel, LoginContract.View2> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    CommonModel commonModel;
    @Inject
    LoginModel loginModel;

    @Autowired(name = "/im/service/IMService")
    public IMService imService;


    @Inject
    public LoginPresenter(LoginContract.View2 view) {
        super(view);
        // Runs the Autowired injector so imService is set by the time construction ends; without
        // this call imService stays null, and imLogin and logout dereference it with no null
        // check.
        ARouter.getInstance().inject(this);
    }

    //验证码
    public void sendCode(String mobile, int type) {
        // type is passed straight to CommonModel.saveInfo. The server message is shown whether or
        // not the code was sent, and then exactly one of onCodeSent or onCodeFailed fires.
        commonModel.saveInfo(mobile, type)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes every item is a BaseResponse; any other type throws
                        // ClassCastException inside the subscriber.
                        handleResponse((BaseResponse)o);
                    }
                    public void handleResponse(BaseResponse response){
                        mRootView.showMessage(response.getMessage());
                        if(response.isSuccess()){
                            mRootView.onCodeSent();
                        }else{
                            mRootView.onCodeFailed();
                        }
                    }
                });
    }


    public void login(String mobile, String password, String code, int type) {
        // The platform is fixed to android_0, and type is forwarded as the ispwd field.
        loginModel.login(mobile, password, code, type, "android_0")
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse)o);
                    }
                    public void handleResponse(BaseResponse<UserBean> response){
                        if(response.isSuccess()){
                            UserBean userBean = response.getResult();
                            // The user is stored before the IM step, and no message is shown on
                            // this success path. If the IM login then fails, UserManager holds the
                            // user but no token is saved and onLoginSuccess never fires.
                            UserManager.getInstance().setUser(userBean);
                            SPUtils.getInstance("share_data").put("mobile", mobile);
                            SPUtils.getInstance("share_data").put("password", password);
                            imLogin(response.getResult());
                        }else{
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    public void wxLogin(String code) {
        loginModel.wxLogin(code)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse)o);
                    }
                    public void handleResponse(BaseResponse<UserBean> response){
                        if(response.isSuccess()){
                            UserBean userBean = response.getResult();
                            UserManager.getInstance().setUser(userBean);
                            imLogin(response.getResult());
                        }else{
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Shared tail of both login paths. getImId and getImPwd come from the account response, and
     * getToken is read from the same UserBean once the IM login succeeds.
     */
    public void imLogin(UserBean user){
        imService.login(user.getImId(), user.getImPwd())
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse)o);
                    }
                    public void handleResponse(BaseResponse response){
                        mRootView.showMessage(response.getMessage());
                        if(response.isSuccess()){
                            // This is the only place the token is saved, so it exists only after
                            // both the account step and the IM step succeed; logout removes the
                            // same key.
                            SPUtils.getInstance("share_data").put("token", user.getToken());
                            mRootView.onLoginSuccess();
                        }
                    }
                });
    }


    /**
     * Clears state in the reverse order of login: first the user record, then the IM connection if
     * isConnected2 reports one, then the saved token.
     */
    public void logout(){
        UserManager.getInstance().clearUser();
        if(imService.isConnected2())
            imService.disconnect();
        SPUtils.getInstance("share_data").remove("token");

    }

    /**
     * Unlike the other requests, this one uses the Silently scheduler variant. A failed response
     * or an up-to-date install produces no callback.
     */
    public void checkVersion() {
        commonModel.getVersion()
                .compose(RxUtils.applySchedulersSilently(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse)o);
                    }
                    public void handleResponse(BaseResponse<VersionEntity> response){
                        if(response.isSuccess()){

                            VersionEntity versionEntity = response.getResult();
                            // Example: an installed version code of 12 and a server code of 13
                            // give 12 < 13, so showVersion fires; equal codes such as 13 and 13
                            // produce nothing.
                            if (AppUtils.getAppVersionCode() < versionEntity.getVersionCode()) {
                                mRootView.showVersion(versionEntity);

                            }
                        }
                    }
                });
    }

    /**
     * Drops the references to app-wide objects after the base teardown; commonModel, loginModel
     * and imService stay assigned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}

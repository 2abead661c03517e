/*
 * Handles registration and password reset: sendCode, register and resetPassword each subscribe to
 * a model Observable and report through the RegisterView callbacks, showing the server message on
 * every response. A successful register stores the user and then calls imLogin, which saves the
 * token and calls onLoginSuccess only if the IM login also succeeds. Stream errors are routed to
 * the injected RxErrorHandler.
 */
package com.soltefen.login.mvp.presenter;

import android.app.Application;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.login.mvp.contract.RegisterContract;
import com.soltefen.login.mvp.model.LoginModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class RegisterPresenter extends BasePresenter<IModel, RegisterContract.RegisterView> {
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
    public RegisterPresenter(RegisterContract.RegisterView view) {
        super(view);
        // Fills imService through the ARouter Autowired injector. imLogin calls it with no null
        // check, so this must run before any registration completes.
        ARouter.getInstance().inject(this);
    }


    //验证码
    public void sendCode(String mobile, int type) {
        // Same request as the login screen's code sending: the server message is always shown,
        // then exactly one of onCodeSent or onCodeFailed fires.
        commonModel.saveInfo(mobile, type)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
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

    public void register(String mobile, String code, String password) {
        // The platform is fixed to android_0, as in login; unlike login, register sends no login
        // type.
        loginModel.register(mobile, code, password, "android_0")
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse)o);
                    }
                    public void handleResponse(BaseResponse<UserBean> response){
                        mRootView.showMessage(response.getMessage());
                        if(response.isSuccess()){
                            UserBean userBean = response.getResult();
                            // Unlike login, the message is shown before the success check, and
                            // nothing is written to preferences at this stage. The user is stored
                            // before the IM step, so a failed IM login leaves a stored user with
                            // no token.
                            UserManager.getInstance().setUser(userBean);
                            imLogin(userBean);
                        }
                    }
                });
    }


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
                            // The token is saved only after the IM login reports success, and then
                            // onLoginSuccess fires; a failed IM response only shows its message.
                            SPUtils.getInstance("share_data").put("token", user.getToken());
                            mRootView.onLoginSuccess();
                        }
                    }
                });
    }


    /**
     * Sends the mobile number, code and new password. An untyped BaseResponse is enough, since
     * only the success flag and message are read.
     */
    public void resetPassword(String mobile, String code, String password) {
        loginModel.resetPassword(mobile, code, password)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse)o);
                    }
                    public void handleResponse(BaseResponse response){
                        mRootView.showMessage(response.getMessage());
                        if(response.isSuccess()){
                            mRootView.onPasswordReset();
                        }
                    }
                });
    }


    /**
     * Releases the app-wide references after the base teardown; the models and imService stay
     * assigned.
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

/*
 * Backs a settings screen: each public method sends one request through the injected SettingModel
 * or UserModel, composes it with an RxUtils scheduler transformer bound to the view, and reads the
 * BaseResponse in an ErrorHandleSubscriber. Most methods pass result data or an echo of their
 * arguments to the view on success and show the server message on failure. initDatas runs on the
 * ON_CREATE lifecycle event to load current settings, and the other methods run on view actions.
 * Beyond the view, the only state touched is local: a WeChat bind stores a token in preferences
 * and marks the cached user as bound.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.ProfileEditContract;
import com.soltefen.user.mvp.model.SettingModel;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.MemberSetBean;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.ui.WebviewHtmlActivity;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.BindWxBean;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class SettingPresenter extends BasePresenter<IModel, ProfileEditContract.ProfileEditView> {
    /**
     * Handed to every ErrorHandleSubscriber below, so stream errors are routed here, except in
     * saveVideoSetting, which overrides onError.
     */
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    SettingModel settingModel;
    @Inject
    UserModel userModel;

    /**
     * Only the view goes to BasePresenter, so the generic model slot is unused and every request
     * goes through the injected model fields.
     */
    @Inject
    public SettingPresenter(ProfileEditContract.ProfileEditView view) {
        super(view);
    }

    /**
     * Uses plain applySchedulers rather than the WithLoading variant that the user-triggered
     * methods below use.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initDatas() {
        settingModel.getSettings()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each item arrives as Object and the cast
                        // assumes getSettings emits BaseResponse<MemberSetBean>.
                        handleResponse((BaseResponse<MemberSetBean>) o);
                    }

                    public void handleResponse(BaseResponse<MemberSetBean> bean) {
                        if (bean.isSuccess()) {
                            mRootView.showProfile(bean.getResult());
                        } else {
                            mRootView.showMessage(bean.getMessage());
                        }
                    }
                });
    }

    public void bindWechat(String code) {
        userModel.bindWeixin(code).compose(RxUtils.applySchedulersWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse<BindWxBean>) o);
                    }

                    public void handleResponse(BaseResponse<BindWxBean> response) {
                        if (response.isSuccess()) {
                            BindWxBean bindWxBean = response.getResult();
                            // A success with a null result changes nothing: no token is stored,
                            // the status is not set and the view is not told.
                            if (bindWxBean != null) {
                                String token = bindWxBean.getToken();
                                // A null or empty token only skips the write. The cached user is
                                // still marked bound and the view still gets status 1.
                                if (!TextUtils.isEmpty(token)) {
                                    // Stored under the key "token" in the SPUtils file named
                                    // "share_data", replacing any earlier value.
                                    SPUtils.getInstance("share_data").put("token", token);
                                }
                                // Updates the in-memory user held by UserManager so that later
                                // reads see WeChat status 1 without a reload.
                                UserManager.getInstance().getUser().setWechatStatus(1);
                                mRootView.showStatus(1);
                            }
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }


    /**
     * type and ratio are final so the subscriber can echo them. For saveSetting(2, 0.5f), a
     * success shows the message and then calls showRatio(2, 0.5f), and a failure shows only the
     * message.
     */
    public void saveSetting(final int type, final float ratio) {
        settingModel.setSettingValue(type, ratio).compose(RxUtils.applySchedulersWithLoading(mRootView)).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse bean) {
                mRootView.showMessage(bean.getMessage());
                if (bean.isSuccess()) {
                    mRootView.showRatio(type, ratio);
                }
            }
        });
    }


    /**
     * On success the four arguments are echoed to showBounds, so the view reflects what was saved
     * without fetching again.
     */
    public void saveVideoSetting(int online, int country, int distance, int age) {
        settingModel.saveSettings(online, country, distance, age)
                .compose(RxUtils.applySchedulersWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse response) {
                        if (response.isSuccess()) {
                            mRootView.showBounds(online, country, distance, age);
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }

                    // Overriding onError replaces ErrorHandleSubscriber's routing to errorHandler,
                    // so a failed request here shows the Throwable's own message instead.
                    @Override
                    public void onError(Throwable t) {
                        mRootView.showMessage(t.getMessage());
                    }
                });

    }


    /**
     * Fetches a string through getAgreement and, on success, opens WebviewHtmlActivity from the
     * view's activity with the title "关于我们" and that string as content.
     */
    public void showAboutUs() {
        settingModel.getAgreement()
                .compose(RxUtils.applySchedulersWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse<String>) o);
                    }

                    public void handleResponse(BaseResponse<String> bean) {
                        if (bean.isSuccess()) {
                            WebviewHtmlActivity.start(mRootView.getActivity(), "关于我们", bean.getResult(), null);
                        } else {
                            mRootView.showMessage(bean.getMessage());
                        }

                    }
                });
    }


    /**
     * Sends clearCache, and only a success calls finishEdit. No local user or preference data is
     * cleared in this method.
     */
    public void logout() {
        settingModel.clearCache().compose(RxUtils.applySchedulersWithLoading(mRootView)).subscribe(new ErrorHandleSubscriber(errorHandler) {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse bean) {
                if (bean.isSuccess()) {
                    mRootView.finishEdit();
                } else {
                    mRootView.showMessage(bean.getMessage());
                }
            }
        });
    }

    /**
     * Runs BasePresenter's teardown first, then drops four injected references. settingModel and
     * userModel stay set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

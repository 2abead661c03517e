/*
 * Backs an about screen. When the lifecycle fires ON_CREATE, it requests the agreement through
 * SettingModel and reports only failures. On demand, it fetches the latest version through
 * CommonModel and compares its version code with the installed app's. Both requests are composed
 * with RxUtils.bindToLifecycle on the view, and stream errors go to the injected RxErrorHandler
 * through ErrorHandleSubscriber. The injected fields are set after construction, so the methods
 * rely on injection having finished.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.VersionContract;
import com.soltefen.user.mvp.model.SettingModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @desc 关于我们
 */
@ActivityScope
public class AboutUsPresenter extends BasePresenter<IModel,
        VersionContract.VersionView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    CommonModel commonModel;
    @Inject
    SettingModel settingModel;

    @Inject
    public AboutUsPresenter(VersionContract.VersionView rootView) {
        super(rootView);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initDatas() {
        // A successful result is not used here; only a failed response reaches the view, as its
        // message.
        settingModel.getAgreement().compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(errorHandler) {
            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }

            public void handleResponse(BaseResponse<String> response) {
                if (!response.isSuccess()) {
                    mRootView.showMessage(response.getMessage());
                }
            }
        });
    }

    public void checkVersion() {
        commonModel.getVersion().compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse<VersionEntity>>(errorHandler) {
            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }

            public void handleResponse(BaseResponse<VersionEntity> response) {
                if (response.isSuccess()) {
                    VersionEntity entity = response.getResult();
                    // For example, installed code 10 against server code 12 shows the update,
                    // while a server code of 10 or 9 shows the up-to-date message.
                    if (AppUtils.getAppVersionCode() < entity.getVersionCode()) {
                        mRootView.showVersion(entity);
                    } else {
                        mRootView.showMessage("已是最新版本!");
                    }
                } else {
                    mRootView.showMessage(response.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter's references to these helpers once the view is destroyed.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

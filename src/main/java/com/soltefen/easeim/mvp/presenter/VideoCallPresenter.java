/*
 * Builds on BasePresenter with a view only, no model, typed by the chat-settings view contract. It
 * holds four injected framework objects and adds no behaviour beyond releasing them on destroy.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.easeim.mvp.contract.ChatSettingsContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VideoCallPresenter extends BasePresenter<IModel, ChatSettingsContract.ChatSettingsView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public VideoCallPresenter(ChatSettingsContract.ChatSettingsView rootView) {
        super(rootView);
    }


    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected references are cleared so nothing keeps them
        // alive through this presenter.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

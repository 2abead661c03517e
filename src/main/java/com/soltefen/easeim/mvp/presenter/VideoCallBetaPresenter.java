/*
 * Passes a model and a view to BasePresenter and holds four injected framework objects. It adds no
 * behaviour of its own beyond dropping those four references when destroyed.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.soltefen.easeim.mvp.contract.VideoCallBetaContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VideoCallBetaPresenter extends BasePresenter<VideoCallBetaContract.VideoCallBetaModel, VideoCallBetaContract.VideoCallBetaView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    public VideoCallBetaPresenter(VideoCallBetaContract.VideoCallBetaModel model, VideoCallBetaContract.VideoCallBetaView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first. Clearing afterwards means a destroyed presenter no longer
        // keeps the application or app manager reachable.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

/*
 * Static setters that copy one dependency each into a VideoCallPresenter's fields.
 * VideoCallPresenterFactory calls them right after constructing the presenter.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Field injection helper for {@link VideoCallPresenter}.
 */

public final class VideoCallPresenterInjector {

    /**
     * Every setter has the same shape: presenter first, then value. A repeated call overwrites the
     * field.
     */
    public static void injectErrorHandler(VideoCallPresenter videoCallPresenter, RxErrorHandler handler) {
        videoCallPresenter.errorHandler = handler;
    }

    public static void injectApplication(VideoCallPresenter videoCallPresenter, Application application) {
        videoCallPresenter.application = application;
    }

    public static void injectImageLoader(VideoCallPresenter videoCallPresenter, ImageLoader imageLoader) {
        videoCallPresenter.imageLoader = imageLoader;
    }

    public static void injectAppManager(VideoCallPresenter videoCallPresenter, AppManager appManager) {
        videoCallPresenter.appManager = appManager;
    }
}

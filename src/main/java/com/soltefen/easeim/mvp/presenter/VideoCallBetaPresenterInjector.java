/*
 * Provides static setters that assign the four shared dependencies (error handler, application,
 * image loader, app manager) to a VideoCallBetaPresenter after construction. Because the fields
 * are written from outside the class, they cannot be private.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideoCallBetaPresenterInjector {

    /**
     * Stores the value unchecked; a null instance throws NullPointerException.
     */
    public static void setErrorHandler(VideoCallBetaPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(VideoCallBetaPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setImageLoader(VideoCallBetaPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(VideoCallBetaPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }
}

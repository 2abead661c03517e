/*
 * Provides static setters that write dependencies into a SystemNoticePresenter's fields after it
 * has been constructed, as SystemNoticePresenterFactory does. The fields are assigned from outside
 * the class, so they cannot be private, and this class depends on sharing the presenter's package.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.soltefen.easeim.mvp.model.SystemNoticeModel;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SystemNoticePresenterInjector {

    public static void setErrorHandler(SystemNoticePresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(SystemNoticePresenter instance, Application application) {
        instance.application = application;
    }

    public static void setImageLoader(SystemNoticePresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(SystemNoticePresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * Stores the notice model in the presenter's field named model, without any null check.
     */
    public static void setSystemNoticeModel(SystemNoticePresenter instance, SystemNoticeModel systemNoticeModel) {
        instance.model = systemNoticeModel;
    }
}

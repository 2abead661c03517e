/*
 * Lets code outside the class fill each injected field of an EditGroupInfoPresenter. Each method
 * writes one package-private field directly, which is why this class sits in the presenter's
 * package. Until the setters have run, those fields are still null, so they must run after
 * construction and before the presenter handles any call.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.soltefen.easeim.mvp.model.GroupModel;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Field setters for EditGroupInfoPresenter, called by EditGroupInfoPresenterFactory.
 */
public final class EditGroupInfoPresenterInjector {

    public static void setErrorHandler(EditGroupInfoPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(EditGroupInfoPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setImageLoader(EditGroupInfoPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(EditGroupInfoPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void setGroupModel(EditGroupInfoPresenter instance, GroupModel groupModel) {
        instance.groupModel = groupModel;
    }
}

/*
 * Provides static setters that each assign one dependency directly to a field of an existing
 * InviteMessageListPresenter: the error handler, application, image loader, app manager, model and
 * adapter. Because fields are written from outside the class, they cannot be private, so this
 * class must share the presenter's package.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.soltefen.easeim.mvp.model.InviteMessageModel;
import com.soltefen.easeim.mvp.ui.adapter.InviteMessageListAdapter;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InviteMessageListPresenterInjector {

    /**
     * Plain assignment with no validation: null values are stored, and a null instance throws
     * NullPointerException.
     */
    public static void setErrorHandler(InviteMessageListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(InviteMessageListPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setImageLoader(InviteMessageListPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(InviteMessageListPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * The setter's name says invite message model, but the value goes into the presenter's field
     * called model.
     */
    public static void setInviteMessageModel(InviteMessageListPresenter instance, InviteMessageModel inviteMessageModel) {
        instance.model = inviteMessageModel;
    }

    public static void setAdapter(InviteMessageListPresenter instance, InviteMessageListAdapter adapter) {
        instance.adapter = adapter;
    }
}

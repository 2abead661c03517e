/*
 * Builds a SystemNoticePresenter from six stored Providers. get forwards to createPresenter, which
 * builds the presenter from the SystemNoticeContract view and then fills the error handler,
 * application, image loader, app manager and notice model through SystemNoticePresenterInjector.
 * No instance is cached, so each get produces a new presenter and calls each Provider once.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.soltefen.easeim.mvp.contract.SystemNoticeContract;
import com.soltefen.easeim.mvp.model.SystemNoticeModel;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public  final class SystemNoticePresenterFactory implements Factory {

    /**
     * Returns Object because Factory is used without a type argument; the result is always a
     * SystemNoticePresenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Provides the sole constructor argument; every other Provider is used only after the
     * presenter exists.
     */
    private final Provider<SystemNoticeContract.SystemNoticeView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    private final Provider<SystemNoticeModel> systemNoticeModelProvider;

    /**
     * Keeps the Providers without resolving any of them.
     */
    public SystemNoticePresenterFactory(
            Provider<SystemNoticeContract.SystemNoticeView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider,
            Provider<SystemNoticeModel> systemNoticeModelProvider) {
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
        this.systemNoticeModelProvider = systemNoticeModelProvider;
    }

    public SystemNoticePresenter createPresenter() {
        // Construction comes before injection, so inside the presenter constructor only the view
        // is available and the five injected fields are still unset.
        SystemNoticePresenter instance = new SystemNoticePresenter(viewProvider.get());
        SystemNoticePresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());

        SystemNoticePresenterInjector.setApplication(instance, applicationProvider.get());

        SystemNoticePresenterInjector.setImageLoader(instance, imageLoaderProvider.get());

        SystemNoticePresenterInjector.setAppManager(instance, appManagerProvider.get());

        // The model is injected last, and a null from systemNoticeModelProvider would be stored
        // without complaint.
        SystemNoticePresenterInjector.setSystemNoticeModel(instance, systemNoticeModelProvider.get());
        return instance;
    }

    /**
     * Same effect as the public constructor; each call returns a new factory.
     */
    public static SystemNoticePresenterFactory create(
            Provider<SystemNoticeContract.SystemNoticeView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider,
            Provider<SystemNoticeModel> systemNoticeModelProvider) {
        return new SystemNoticePresenterFactory(
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                systemNoticeModelProvider);
    }
}

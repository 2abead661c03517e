/*
 * A Dagger Factory that builds a new VideoCallPresenter on every get(). It reads all five
 * providers each time: the view goes into the constructor, then VideoCallPresenterInjector writes
 * the error handler, application, image loader and app manager into the new instance. The field
 * writes must come after construction, because they target that instance.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.soltefen.easeim.mvp.contract.ChatSettingsContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Creates {@link VideoCallPresenter} instances and injects their fields.
 */

public final class VideoCallPresenterFactory implements Factory<VideoCallPresenter> {
    /**
     * Despite its name, this supplies the view that VideoCallPresenter's constructor takes.
     */
    private final Provider<ChatSettingsContract.ChatSettingsView> contractProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public VideoCallPresenterFactory(
            Provider<ChatSettingsContract.ChatSettingsView> contractProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.contractProvider = contractProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Delegates to createPresenter, so every call yields a fresh instance with fresh provider
     * values.
     */
    @Override
    public VideoCallPresenter get() {
        return createPresenter();
    }

    public VideoCallPresenter createPresenter() {
        // Construction comes first because the injector assigns fields on an existing object. The
        // four injections are independent and could run in any order.
        VideoCallPresenter presenter = new VideoCallPresenter(contractProvider.get());

        VideoCallPresenterInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        VideoCallPresenterInjector.injectApplication(presenter, applicationProvider.get());
        VideoCallPresenterInjector.injectImageLoader(presenter, imageLoaderProvider.get());
        VideoCallPresenterInjector.injectAppManager(presenter, appManagerProvider.get());
        return presenter;
    }

    /**
     * Static entry point equivalent to the constructor. It takes the same five providers in the
     * same order.
     */
    public static VideoCallPresenterFactory create(
            Provider<ChatSettingsContract.ChatSettingsView> contractProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new VideoCallPresenterFactory(
                contractProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }
}

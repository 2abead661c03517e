/*
 * Builds a VideoCallBetaPresenter from six stored Providers. Unlike the other presenters, this one
 * receives two constructor arguments: the value from viewProvider and the value from
 * secondViewProvider. Afterwards only the error handler, application, image loader and app manager
 * are injected, through VideoCallBetaPresenterInjector. Each get builds a new presenter, calling
 * every Provider once.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.soltefen.easeim.mvp.contract.VideoCallBetaContract;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public  final class VideoCallBetaPresenterFactory implements Factory {

    /**
     * Returns Object because Factory is used without a type argument; the value is always a
     * VideoCallBetaPresenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Yields a VideoCallBetaContract.VideoCallBetaModel, passed as the first constructor argument.
     */
    private final Provider<VideoCallBetaContract.VideoCallBetaModel> viewProvider;

    /**
     * Yields the VideoCallBetaView, passed as the second constructor argument; both constructor
     * arguments are positional, so their order must match the presenter constructor.
     */
    private final Provider<VideoCallBetaContract.VideoCallBetaView> secondViewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    public VideoCallBetaPresenterFactory(
            Provider<VideoCallBetaContract.VideoCallBetaModel> viewProvider,
            Provider<VideoCallBetaContract.VideoCallBetaView> secondViewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.viewProvider = viewProvider;
        this.secondViewProvider = secondViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public VideoCallBetaPresenter createPresenter() {
        // Both constructor arguments are resolved before any setter runs, so the presenter
        // constructor has only these two values and none of the four injected fields.
        VideoCallBetaPresenter instance = new VideoCallBetaPresenter(viewProvider.get(), secondViewProvider.get());
        VideoCallBetaPresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());

        VideoCallBetaPresenterInjector.setApplication(instance, applicationProvider.get());

        VideoCallBetaPresenterInjector.setImageLoader(instance, imageLoaderProvider.get());

        VideoCallBetaPresenterInjector.setAppManager(instance, appManagerProvider.get());
        // Unlike the other presenter factories, no model is injected through a setter here.
        return instance;
    }

    /**
     * Identical in effect to the public constructor, taking the Providers in the same order.
     */
    public static VideoCallBetaPresenterFactory create(
            Provider<VideoCallBetaContract.VideoCallBetaModel> viewProvider,
            Provider<VideoCallBetaContract.VideoCallBetaView> secondViewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new VideoCallBetaPresenterFactory(
                viewProvider,
                secondViewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }
}

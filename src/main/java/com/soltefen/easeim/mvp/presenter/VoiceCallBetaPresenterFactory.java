/*
 * A Dagger Factory that builds a new VoiceCallBetaPresenter on every get(). It reads the model and
 * view providers for the constructor, then fills the error handler, application, image loader and
 * app manager through VoiceCallBetaPresenterInjector. Every provider is asked again on each call,
 * so instances share only whatever the providers themselves return. Construction must precede the
 * field writes.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.soltefen.easeim.mvp.contract.VoiceCallBetaContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Creates {@link VoiceCallBetaPresenter} instances and injects their fields.
 */

public final class VoiceCallBetaPresenterFactory implements Factory<VoiceCallBetaPresenter> {
    /**
     * Despite its name, this supplies the model, which is the constructor's first argument.
     */
    private final Provider<VoiceCallBetaContract.VoiceCallBetaModel> contractProvider;
    /**
     * Supplies the view, the constructor's second argument. Swapping these two providers would not
     * type-check, because their types differ.
     */
    private final Provider<VoiceCallBetaContract.VoiceCallBetaView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppManager> appManagerProvider;

    public VoiceCallBetaPresenterFactory(
            Provider<VoiceCallBetaContract.VoiceCallBetaModel> contractProvider,
            Provider<VoiceCallBetaContract.VoiceCallBetaView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        this.contractProvider = contractProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
    }

    /**
     * Delegates to createPresenter, so each call returns a separately constructed presenter.
     */
    @Override
    public VoiceCallBetaPresenter get() {
        return createPresenter();
    }

    public VoiceCallBetaPresenter createPresenter() {
        // The model and view arguments follow the constructor's order. The four injections below
        // then write to this instance and are independent of one another.
        VoiceCallBetaPresenter presenter = new VoiceCallBetaPresenter(contractProvider.get(), viewProvider.get());

        VoiceCallBetaPresenterInjector.injectErrorHandler(presenter, errorHandlerProvider.get());
        VoiceCallBetaPresenterInjector.injectApplication(presenter, applicationProvider.get());
        VoiceCallBetaPresenterInjector.injectImageLoader(presenter, imageLoaderProvider.get());
        VoiceCallBetaPresenterInjector.injectAppManager(presenter, appManagerProvider.get());
        return presenter;
    }

    /**
     * Static entry point equivalent to the constructor. It takes the same six providers in the
     * same order.
     */
    public static VoiceCallBetaPresenterFactory create(
            Provider<VoiceCallBetaContract.VoiceCallBetaModel> contractProvider,
            Provider<VoiceCallBetaContract.VoiceCallBetaView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider) {
        return new VoiceCallBetaPresenterFactory(
                contractProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider);
    }
}

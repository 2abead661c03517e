/*
 * Static setters that assign one dependency each to a VoiceCallBetaPresenter's fields.
 * VoiceCallBetaPresenterFactory calls them right after the presenter is constructed.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Field injection helper for {@link VoiceCallBetaPresenter}.
 */

public final class VoiceCallBetaPresenterInjector {

    /**
     * Every setter takes the presenter first and the value second. Calling one twice keeps only
     * the last value.
     */
    public static void injectErrorHandler(VoiceCallBetaPresenter voiceCallBetaPresenter, RxErrorHandler handler) {
        voiceCallBetaPresenter.errorHandler = handler;
    }

    public static void injectApplication(VoiceCallBetaPresenter voiceCallBetaPresenter, Application application) {
        voiceCallBetaPresenter.application = application;
    }

    public static void injectImageLoader(VoiceCallBetaPresenter voiceCallBetaPresenter, ImageLoader imageLoader) {
        voiceCallBetaPresenter.imageLoader = imageLoader;
    }

    public static void injectAppManager(VoiceCallBetaPresenter voiceCallBetaPresenter, AppManager appManager) {
        voiceCallBetaPresenter.appManager = appManager;
    }
}

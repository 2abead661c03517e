/*
 * Builds a ConversationListPresenter on demand from eight stored Providers. The constructor or the
 * static create method only keeps the Providers. get delegates to createPresenter, which asks the
 * view Provider for the constructor argument and then passes the other seven dependencies through
 * the static setters of ConversationListPresenterInjector. Nothing is cached, so each call to get
 * builds a new presenter and calls every Provider once.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.soltefen.easeim.mvp.contract.VideoCallContract;
import com.soltefen.easeim.mvp.model.ContactModel;
import com.soltefen.easeim.mvp.model.ConversationModel;
import com.soltefen.easeim.mvp.ui.adapter.ConversationListAdapter;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public  final class ConversationListPresenterFactory implements Factory {

    /**
     * Returns Object because Factory is implemented without a type argument, so a caller must cast
     * the result to ConversationListPresenter; the value always comes from createPresenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Supplies the only constructor argument; the other seven Providers feed field setters after
     * the instance exists.
     */
    private final Provider<VideoCallContract.VideoCallView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    private final Provider<ContactModel> contactModelProvider;

    private final Provider<ConversationModel> conversationModelProvider;

    private final Provider<ConversationListAdapter> adapterProvider;

    /**
     * Stores the Providers without calling them, so no dependency is resolved until
     * createPresenter runs.
     */
    public ConversationListPresenterFactory(
            Provider<VideoCallContract.VideoCallView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider,
            Provider<ContactModel> contactModelProvider,
            Provider<ConversationModel> conversationModelProvider,
            Provider<ConversationListAdapter> adapterProvider) {
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
        this.contactModelProvider = contactModelProvider;
        this.conversationModelProvider = conversationModelProvider;
        this.adapterProvider = adapterProvider;
    }

    public ConversationListPresenter createPresenter() {
        // Construction has to come first because the setters below need an existing instance. This
        // also means the presenter constructor sees only the view, and every injected field is
        // still unset while it runs.
        ConversationListPresenter instance = new ConversationListPresenter(viewProvider.get());
        // The setters run in a fixed order, error handler first and adapter last. Whatever each
        // Provider returns is stored without a check, null included.
        ConversationListPresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());

        ConversationListPresenterInjector.setApplication(instance, applicationProvider.get());

        ConversationListPresenterInjector.setImageLoader(instance, imageLoaderProvider.get());

        ConversationListPresenterInjector.setAppManager(instance, appManagerProvider.get());

        ConversationListPresenterInjector.setContactModel(instance, contactModelProvider.get());

        ConversationListPresenterInjector.setConversationModel(instance, conversationModelProvider.get());

        ConversationListPresenterInjector.setAdapter(instance, adapterProvider.get());
        // By this point all seven injected fields hold whatever their Providers returned, so the
        // presenter is fully wired when the caller receives it.
        return instance;
    }

    /**
     * Does the same as the public constructor with the Providers in the same order, and returns a
     * new factory on each call.
     */
    public static ConversationListPresenterFactory create(
            Provider<VideoCallContract.VideoCallView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider,
            Provider<ContactModel> contactModelProvider,
            Provider<ConversationModel> conversationModelProvider,
            Provider<ConversationListAdapter> adapterProvider) {
        return new ConversationListPresenterFactory(
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                contactModelProvider,
                conversationModelProvider,
                adapterProvider);
    }
}

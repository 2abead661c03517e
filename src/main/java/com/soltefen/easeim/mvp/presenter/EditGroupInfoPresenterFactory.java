/*
 * Builds an EditGroupInfoPresenter from six stored Providers. createPresenter, reached through
 * get, passes the GroupDetailContract view to the constructor. It then fills the error handler,
 * application, image loader, app manager and group model through EditGroupInfoPresenterInjector.
 * Nothing is cached, so each get yields a new presenter and calls each Provider once.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.soltefen.easeim.mvp.contract.GroupDetailContract;
import com.soltefen.easeim.mvp.model.GroupModel;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public  final class EditGroupInfoPresenterFactory implements Factory {

    /**
     * Returns Object since Factory is used without a type argument; the value is always a freshly
     * built EditGroupInfoPresenter.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * The view is typed by GroupDetailContract and is the only dependency given to the
     * constructor.
     */
    private final Provider<GroupDetailContract.GroupDetailView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<AppManager> appManagerProvider;

    private final Provider<GroupModel> groupModelProvider;

    /**
     * Only keeps the Providers; resolution waits until createPresenter.
     */
    public EditGroupInfoPresenterFactory(
            Provider<GroupDetailContract.GroupDetailView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider,
            Provider<GroupModel> groupModelProvider) {
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
        this.groupModelProvider = groupModelProvider;
    }

    public EditGroupInfoPresenter createPresenter() {
        // The constructor runs before any setter, so the presenter constructor can rely only on
        // the view; the five injected fields are still unset at that point.
        EditGroupInfoPresenter instance = new EditGroupInfoPresenter(viewProvider.get());
        EditGroupInfoPresenterInjector.setErrorHandler(instance, errorHandlerProvider.get());

        EditGroupInfoPresenterInjector.setApplication(instance, applicationProvider.get());

        EditGroupInfoPresenterInjector.setImageLoader(instance, imageLoaderProvider.get());

        EditGroupInfoPresenterInjector.setAppManager(instance, appManagerProvider.get());

        // The group model is set last, and whatever groupModelProvider returns is stored without a
        // check, null included.
        EditGroupInfoPresenterInjector.setGroupModel(instance, groupModelProvider.get());
        return instance;
    }

    /**
     * Equivalent to the public constructor; it creates a new factory on every call and resolves no
     * Provider.
     */
    public static EditGroupInfoPresenterFactory create(
            Provider<GroupDetailContract.GroupDetailView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<AppManager> appManagerProvider,
            Provider<GroupModel> groupModelProvider) {
        return new EditGroupInfoPresenterFactory(
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                groupModelProvider);
    }
}

/*
 * Builds VideoCallBetaModel for Dagger: each get() creates a new model from the repository-manager
 * provider, then sets its gson and application fields through VideoCallBetaModel_MembersInjector.
 */
package com.soltefen.easeim.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoCallBetaModel_Factory implements Factory<VideoCallBetaModel> {
    private final Provider<IRepositoryManager> appManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public VideoCallBetaModel_Factory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.appManagerProvider = appManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VideoCallBetaModel get() {
        // Constructor injection comes first and field injection second, so both fields are still
        // null while the constructor runs.
        VideoCallBetaModel instance = new VideoCallBetaModel(appManagerProvider.get());
        VideoCallBetaModel_MembersInjector.injectGson(instance, gsonProvider.get());
        VideoCallBetaModel_MembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    /**
     * Only stores the three providers; none is resolved until get() is called.
     */
    public static VideoCallBetaModel_Factory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new VideoCallBetaModel_Factory(appManagerProvider, gsonProvider, applicationProvider);
    }
}

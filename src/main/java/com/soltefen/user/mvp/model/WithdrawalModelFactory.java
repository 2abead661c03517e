/*
 * Builds WithdrawalModel instances for Dagger. Each get() call constructs a new model from the
 * repository manager, then fills its Gson and Application fields through WithdrawalModelInjector.
 */
package com.soltefen.user.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WithdrawalModelFactory implements Factory<WithdrawalModel> {
    /**
     * The providers are resolved on every get() call, not when the factory is constructed.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;


    public WithdrawalModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public WithdrawalModel get() {
        WithdrawalModel instance = new WithdrawalModel(repositoryManagerProvider.get());
        // Field injection runs after the constructor returns, so the WithdrawalModel constructor
        // must not rely on gson or application being set yet.
        WithdrawalModelInjector.injectGson(instance, gsonProvider.get());
        WithdrawalModelInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    /**
     * Static creator with the same effect as the constructor.
     */
    public static WithdrawalModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider,
                                                Provider<Gson> gsonProvider,
                                                Provider<Application> applicationProvider) {
        return new WithdrawalModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}

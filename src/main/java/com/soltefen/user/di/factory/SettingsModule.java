/*
 * Dagger module that supplies a SettingModel and a UserModel, each built over the injected
 * repository manager. Neither provider has a scope, so every injection point gets its own new
 * instance.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.SettingModel;
import com.soltefen.user.mvp.model.UserModel;

import dagger.Module;
import dagger.Provides;

/**
 * Settings and user models.
 */
@Module
public class SettingsModule {

    @Provides
    public SettingModel provideSettingModel(IRepositoryManager repositoryManager) {
        return new SettingModel(repositoryManager);
    }

    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }
}

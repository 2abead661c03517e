/*
 * Dagger module that supplies a UserModel over the injected repository manager; it has no scope,
 * so each injection gets a new instance.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.Module;
import dagger.Provides;

@Module
public class UserModule {

    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }
}

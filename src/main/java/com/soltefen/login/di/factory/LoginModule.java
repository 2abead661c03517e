/*
 * Provides the login feature's two models, each built on the app's repository manager and created
 * once per activity scope.
 */
package com.soltefen.login.di.factory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.login.mvp.model.LoginModel;

import dagger.Module;
import dagger.Provides;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

@Module
public class LoginModule {

    @ActivityScope
    @Provides
    LoginModel provideLoginModel(IRepositoryManager repositoryManager) {
        return new LoginModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    CommonModel provideCommonModel(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }
}

/*
 * Dagger module giving four models, each built over the repository manager that AppComponent
 * supplies.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.RechargeModel;
import com.soltefen.user.mvp.model.UserModel;

import dagger.Module;
import dagger.Provides;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;

@Module
public class CommonModule {

    @ActivityScope
    @Provides
    public CommonModel provideCommonModel(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public RechargeModel provideRechargeModel(IRepositoryManager repositoryManager) {
        return new RechargeModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public ToolModel provideToolModel(IRepositoryManager repositoryManager) {
        return new ToolModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }
}

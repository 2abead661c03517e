/*
 * Dagger module for ModifyMemberInfoComponent. It gives four models, each built anew over the
 * repository manager whenever something requests it.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.SettingModel;
import com.soltefen.user.mvp.model.UserModel;

import dagger.Module;
import dagger.Provides;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;

/**
 * The models of the member-info editing screens.
 */
@Module
public class SettingModule {

    @Provides
    public CommonModel provideCommonModel(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }

    @Provides
    public SettingModel provideSettingModel(IRepositoryManager repositoryManager) {
        return new SettingModel(repositoryManager);
    }

    @Provides
    public ToolModel provideToolModel(IRepositoryManager repositoryManager) {
        return new ToolModel(repositoryManager);
    }

    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }
}

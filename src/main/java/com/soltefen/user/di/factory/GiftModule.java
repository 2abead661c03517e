/*
 * Dagger module with three unscoped providers. Each builds a new model over the repository
 * manager.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.Module;
import dagger.Provides;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.GiftModel;

/**
 * The models of a member's profile: the member, gifts and call requests.
 */
@Module
public class GiftModule {

    @Provides
    public CommonModel provideCommonModel(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }

    @Provides
    public GiftModel provideGiftModel(IRepositoryManager repositoryManager) {
        return new GiftModel(repositoryManager);
    }

    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }
}

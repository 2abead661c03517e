/*
 * Provides four activity-scoped models, all built on the shared IRepositoryManager.
 * provideCommonModelComp also binds CommonModel, so a component that combined this module with
 * CommonModule would have two CommonModel bindings, which Dagger rejects at build time.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.ChatModel;

import dagger.Module;
import dagger.Provides;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.GiftModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;

@Module
public class ModelModule {

    @Provides
    @ActivityScope
    public ChatModel provideChatModel(IRepositoryManager repositoryManager) {
        return new ChatModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public CommonModel provideCommonModelComp(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public GiftModel provideGiftModel(IRepositoryManager repositoryManager) {
        return new GiftModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public ToolModel provideToolModel(IRepositoryManager repositoryManager) {
        return new ToolModel(repositoryManager);
    }
}

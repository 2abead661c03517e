/*
 * Provides CommonModel and MatchingModel, both built on the shared IRepositoryManager. Each is
 * activity-scoped, so one component reuses a single instance of each.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.MatchingModel;

import dagger.Module;
import dagger.Provides;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

@Module
public class CommonModule {

    @Provides
    @ActivityScope
    public CommonModel provideCommonModel(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public MatchingModel provideMatchingModel(IRepositoryManager repositoryManager) {
        return new MatchingModel(repositoryManager);
    }
}

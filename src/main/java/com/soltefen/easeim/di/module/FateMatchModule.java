/*
 * Provides one activity-scoped FateMatchModel, constructed with the repository manager that
 * AppComponent exposes.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.FateMatchModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FateMatchModule {

    @Provides
    @ActivityScope
    public FateMatchModel provideFateMatchModel(IRepositoryManager repositoryManager) {
        return new FateMatchModel(repositoryManager);
    }
}

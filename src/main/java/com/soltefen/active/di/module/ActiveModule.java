/*
 * Builds each model over the repository manager that the component's AppComponent dependency
 * exposes. The provide methods carry no scope, so every injection point gets its own new model
 * instance.
 */
package com.soltefen.active.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.active.mvp.model.ActiveModel;

import dagger.Module;
import dagger.Provides;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;

/**
 * The models the activity screens use.
 */
@Module
public class ActiveModule {

    /**
     * Plain constructor call. Being unscoped, two injected fields asking for this model in one
     * graph receive two separate objects.
     */
    @Provides
    static ActiveModel provideActiveModel(IRepositoryManager repositoryManager) {
        return new ActiveModel(repositoryManager);
    }

    @Provides
    static CommonModel provideCommonModel(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }

    @Provides
    static ToolModel provideToolModel(IRepositoryManager repositoryManager) {
        return new ToolModel(repositoryManager);
    }
}

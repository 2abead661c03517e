/*
 * Dagger component for FateMatchActivity that combines FateMatchModule with AppComponent's
 * objects. The static builder returns the generated builder, so callers need not name the Dagger
 * class. Both view and appComponent must be set before build.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.FateMatchModule;
import com.soltefen.easeim.mvp.contract.UserListContract;
import com.soltefen.easeim.mvp.ui.activity.FateMatchActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The fate match lobby's graph.
 */
@ActivityScope
@Component(modules = FateMatchModule.class, dependencies = AppComponent.class)
public interface ActivityComponentFactory {
    void inject(FateMatchActivity activity);

    static Builder builder() {
        return DaggerActivityComponentFactory.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(UserListContract.UserListView view);

        Builder appComponent(AppComponent appComponent);

        ActivityComponentFactory build();
    }
}

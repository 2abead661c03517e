/*
 * Activity-scoped graph for CreateGroupActivity, built on GroupModule and AppComponent. The view
 * is bound through the Builder, and inject fills the activity's fields. Unlike some sibling
 * components, it declares no static builder() shortcut.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.GroupModule;
import com.soltefen.easeim.mvp.contract.CreateGroupContract;
import com.soltefen.easeim.mvp.ui.activity.CreateGroupActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Creating a group.
 */
@ActivityScope
@Component(modules = GroupModule.class, dependencies = AppComponent.class)
public interface CreateGroupComponent {
    void inject(CreateGroupActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given instance directly as the CreateGroupView for this graph.
         */
        @BindsInstance
        Builder view(CreateGroupContract.CreateGroupView view);

        Builder appComponent(AppComponent appComponent);

        CreateGroupComponent build();
    }
}

/*
 * Activity-scoped graph for GroupListActivity. It uses ChatModule, so the injected presenter and
 * adapter share a single conversation list and adapter per component. Callers use builder(), bind
 * the view and AppComponent, build, then inject.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.ChatModule;
import com.soltefen.easeim.mvp.contract.ChatContract;
import com.soltefen.easeim.mvp.ui.activity.GroupListActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * My groups: GroupListPresenter, its models and the shared conversation adapter.
 */
@ActivityScope
@Component(modules = ChatModule.class, dependencies = AppComponent.class)
public interface GroupListComponent {
    static Builder builder() {
        return DaggerGroupListComponent.builder();
    }

    void inject(GroupListActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Provided unchanged wherever ChatContract.ChatView is needed in this graph.
         */
        @BindsInstance
        Builder view(ChatContract.ChatView view);

        Builder appComponent(AppComponent appComponent);

        GroupListComponent build();
    }
}

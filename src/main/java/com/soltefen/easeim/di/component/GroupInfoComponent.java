/*
 * Activity-scoped graph for GroupInfoActivity, built on GroupModule over AppComponent. The static
 * builder() returns the Dagger builder; the caller binds the view and app component, builds, and
 * then injects the activity so its presenter and adapter fields are filled.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.GroupModule;
import com.soltefen.easeim.mvp.contract.GroupOperationContract;
import com.soltefen.easeim.mvp.ui.activity.GroupInfoActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The group info screen: GroupInfoPresenter, GroupModel and the member grid adapter.
 */
@ActivityScope
@Component(modules = GroupModule.class, dependencies = AppComponent.class)
public interface GroupInfoComponent {
    static Builder builder() {
        return DaggerGroupInfoComponent.builder();
    }

    void inject(GroupInfoActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The instance given here satisfies every request for
         * GroupOperationContract.GroupOperationView in this graph.
         */
        @BindsInstance
        Builder view(GroupOperationContract.GroupOperationView view);

        Builder appComponent(AppComponent appComponent);

        GroupInfoComponent build();
    }
}

/*
 * Activity-scoped Dagger graph for the joined-user list. JoinedUserListModule adds the users
 * adapter, so the activity and its presenter share one adapter per graph.
 */
package com.soltefen.active.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.active.di.module.JoinedUserListModule;
import com.soltefen.active.mvp.contract.JoinedUserListContract;
import com.soltefen.active.mvp.ui.activity.JoinedUserListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = JoinedUserListModule.class, dependencies = AppComponent.class)
public interface JoinedUserListComponent {

    /**
     * Returns the builder that Dagger generates for this component, so callers start from the
     * interface.
     */
    static Builder builder() {
        return DaggerJoinedUserListComponent.builder();
    }

    void inject(JoinedUserListActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * This view instance is what JoinedUserListPresenter receives. Build requires it and the
         * AppComponent.
         */
        @BindsInstance
        Builder view(JoinedUserListContract.View view);

        Builder appComponent(AppComponent appComponent);

        JoinedUserListComponent build();
    }
}

/*
 * Wires dependency injection for the group member list screen. GroupModule's activity-scoped
 * providers live as long as one built component, and AppComponent supplies the app-wide bindings,
 * such as the repository manager, that those providers need. The view is bound when the component
 * is built. Call builder(), set view and appComponent, call build(), then inject the activity.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.GroupModule;
import com.soltefen.easeim.mvp.contract.GroupUserListContract;
import com.soltefen.easeim.mvp.ui.activity.GroupUserListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = GroupModule.class, dependencies = AppComponent.class)
public interface GroupUserListComponent {
    static GroupUserListComponentBuilder builder() {
        return DaggerGroupUserListComponent.builder();
    }

    void inject(GroupUserListActivity activity);

    @Component.Builder
    interface GroupUserListComponentBuilder {
        @BindsInstance
        GroupUserListComponentBuilder view(GroupUserListContract.GroupUserListView view);

        GroupUserListComponentBuilder appComponent(AppComponent appComponent);

        GroupUserListComponent build();
    }
}

/*
 * Wires injection for the invite message list screen from InviteMessageModule and AppComponent.
 * Each activity-scoped binding is created once per built component. Get the builder from
 * builder(), supply the view and appComponent, build, then call inject on the activity.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.InviteMessageModule;
import com.soltefen.easeim.mvp.contract.InviteMessageListContract;
import com.soltefen.easeim.mvp.ui.activity.InviteMessageListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = InviteMessageModule.class, dependencies = AppComponent.class)
public interface InviteMessageListComponent {
    static InviteMessageListComponentBuilder builder() {
        return DaggerInviteMessageListComponent.builder();
    }

    void inject(InviteMessageListActivity activity);

    @Component.Builder
    interface InviteMessageListComponentBuilder {
        /**
         * Binds the passed view as-is into the graph, so any binding that asks for the contract
         * view receives this exact instance.
         */
        @BindsInstance
        InviteMessageListComponentBuilder view(InviteMessageListContract.InviteMessageListView view);

        InviteMessageListComponentBuilder appComponent(AppComponent appComponent);

        InviteMessageListComponent build();
    }
}

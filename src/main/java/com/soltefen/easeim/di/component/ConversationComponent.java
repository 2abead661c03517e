/*
 * Builds the activity-scoped graph for ConversationListFragment by merging ChatModule and
 * ContactModule over AppComponent, so models and adapters from both modules can be injected into
 * the fragment. Callers chain view(...), appComponent(...) and build(), then call inject.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.ChatModule;
import com.soltefen.easeim.di.module.ContactModule;
import com.soltefen.easeim.mvp.contract.VideoCallContract;
import com.soltefen.easeim.mvp.ui.fragment.ConversationListFragment;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The conversation tab: ConversationListPresenter, its models and the shared conversation adapter.
 */
@ActivityScope
@Component(modules = {ChatModule.class, ContactModule.class}, dependencies = AppComponent.class)
public interface ConversationComponent {
    static Builder builder() {
        return DaggerConversationComponent.builder();
    }

    void inject(ConversationListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Whatever is passed is provided unchanged to any consumer of
         * VideoCallContract.VideoCallView inside this graph.
         */
        @BindsInstance
        Builder view(VideoCallContract.VideoCallView view);

        Builder appComponent(AppComponent appComponent);

        ConversationComponent build();
    }
}

/*
 * Dagger component that injects ChatActivity from three modules plus AppComponent, keeping one
 * instance per graph of anything scoped @ActivityScope. The static builder hides the generated
 * class, and both the view and the AppComponent are required before build.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.ChatModule;
import com.soltefen.easeim.di.module.ContactModule;
import com.soltefen.easeim.di.module.ModelModule;
import com.soltefen.easeim.mvp.contract.CallApplyContract;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The chat screen: ChatPresenter with its models.
 */
@ActivityScope
@Component(modules = {ModelModule.class, ContactModule.class, ChatModule.class}, dependencies = AppComponent.class)
public interface ChatComponentBuilder {
    static Builder builder() {
        return DaggerChatComponentBuilder.builder();
    }

    void inject(ChatActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CallApplyContract.CallApplyView view);

        Builder appComponent(AppComponent appComponent);

        ChatComponentBuilder build();
    }
}

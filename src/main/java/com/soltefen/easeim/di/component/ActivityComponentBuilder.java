/*
 * Dagger component that injects VideoCallBetaActivity with what VideoCallBetaModule provides,
 * drawing app-wide objects from AppComponent. The builder needs both the view and the AppComponent
 * before build, or the generated build throws.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.VideoCallBetaModule;
import com.soltefen.easeim.mvp.contract.VideoCallBetaContract;
import com.soltefen.easeim.mvp.ui.activity.VideoCallBetaActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The video call screen's graph.
 */
@ActivityScope
@Component(modules = VideoCallBetaModule.class, dependencies = AppComponent.class)
public interface ActivityComponentBuilder {
    void inject(VideoCallBetaActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder activity(VideoCallBetaContract.VideoCallBetaView view);

        Builder appComponent(AppComponent appComponent);

        ActivityComponentBuilder build();
    }
}

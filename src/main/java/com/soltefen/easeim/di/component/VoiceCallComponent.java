/*
 * Activity-scoped graph for VoiceCallActivity with no modules of its own. Everything injected
 * comes from AppComponent, the bound view, or classes Dagger can build through @Inject
 * constructors.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.mvp.contract.ChatSettingsContract;
import com.soltefen.easeim.mvp.ui.activity.VoiceCallActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface VoiceCallComponent {
    void inject(VoiceCallActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound instance serves every request for ChatSettingsContract.ChatSettingsView.
         */
        @BindsInstance
        Builder view(ChatSettingsContract.ChatSettingsView view);

        Builder appComponent(AppComponent appComponent);

        VoiceCallComponent build();
    }
}

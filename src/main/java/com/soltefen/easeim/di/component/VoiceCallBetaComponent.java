/*
 * Activity-scoped graph for VoiceCallBetaActivity. VoiceCallBetaModule maps the contract's model
 * interface to its concrete class, and AppComponent supplies app-wide services. The view is bound
 * through the Builder before build(), then inject fills the activity.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.VoiceCallBetaModule;
import com.soltefen.easeim.mvp.contract.VoiceCallBetaContract;
import com.soltefen.easeim.mvp.ui.activity.VoiceCallBetaActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VoiceCallBetaModule.class, dependencies = AppComponent.class)
public interface VoiceCallBetaComponent {
    void inject(VoiceCallBetaActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Supplied as-is wherever VoiceCallBetaContract.VoiceCallBetaView is requested.
         */
        @BindsInstance
        Builder view(VoiceCallBetaContract.VoiceCallBetaView view);

        Builder appComponent(AppComponent appComponent);

        VoiceCallBetaComponent build();
    }
}

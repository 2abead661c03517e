/*
 * Activity-scoped component that injects VideoRenZhengActivity. It uses MediaModule, the
 * PhoneBindView passed to the builder, and what AppComponent exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.MediaModule;
import com.soltefen.user.mvp.contract.PhoneBindContract;
import com.soltefen.user.mvp.ui.activity.VideoRenZhengActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MediaModule.class, dependencies = AppComponent.class)
public interface VideoRenZhengComponent {
    void inject(VideoRenZhengActivity target);

    static Builder builder() {
        // Returns the generated builder. Both view and appComponent are required before build(),
        // and the view must be non-null.
        return DaggerVideoRenZhengComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PhoneBindContract.PhoneBindView view);

        Builder appComponent(AppComponent appComponent);

        VideoRenZhengComponent build();
    }
}

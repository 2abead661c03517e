/*
 * Dagger component for one activity. It fills SettingActivity's injected fields from
 * SettingsModule, from the ProfileEditView passed to the builder, and from what AppComponent
 * exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.SettingsModule;
import com.soltefen.user.mvp.contract.ProfileEditContract;
import com.soltefen.user.mvp.ui.activity.SettingActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SettingsModule.class, dependencies = AppComponent.class)
public interface ActivityComponent {
    void inject(SettingActivity target);

    static Builder builder() {
        // Returns the generated builder, so callers can write ActivityComponent.builder(). Before
        // build() can succeed, both view and appComponent must be set; otherwise Dagger's build()
        // throws IllegalStateException.
        return DaggerActivityComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ProfileEditContract.ProfileEditView view);

        Builder appComponent(AppComponent appComponent);

        ActivityComponent build();
    }
}

/*
 * Dagger component for one activity. It fills AddPhraseActivity from SettingsModule, the
 * AddPhraseView given to the builder, and whatever AppComponent exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.SettingsModule;
import com.soltefen.user.mvp.contract.AddPhraseContract;
import com.soltefen.user.mvp.ui.activity.AddPhraseActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SettingsModule.class, dependencies = AppComponent.class)
public interface AddPhraseComponent {
    void inject(AddPhraseActivity target);

    static Builder builder() {
        // Static shortcut to the generated builder. Passing null to view() throws
        // NullPointerException, because a @BindsInstance parameter is non-nullable unless marked
        // @Nullable.
        return DaggerAddPhraseComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AddPhraseContract.AddPhraseView view);

        Builder appComponent(AppComponent appComponent);

        AddPhraseComponent build();
    }
}

/*
 * Fragment-scoped component that injects GiftRecordListFragment. It uses GiftRecordModule, the
 * GiftRecordListContract.View given to the builder, and objects AppComponent exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.user.di.factory.GiftRecordModule;
import com.soltefen.user.mvp.contract.GiftRecordListContract;
import com.soltefen.user.mvp.ui.fragment.GiftRecordListFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = GiftRecordModule.class, dependencies = AppComponent.class)
public interface GiftRecordListComponent {
    void inject(GiftRecordListFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(GiftRecordListContract.View view);

        Builder appComponent(AppComponent appComponent);

        GiftRecordListComponent build();
    }

    static Builder builder() {
        // Static entry to the generated builder. Calling build() before both view and appComponent
        // are set throws IllegalStateException.
        return DaggerGiftRecordListComponent.builder();
    }
}

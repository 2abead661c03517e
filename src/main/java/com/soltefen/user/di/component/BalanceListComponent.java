/*
 * Fragment-scoped component that injects BalanceListFragment. It combines BalanceListModule, the
 * BalanceListContract.View passed in, and what AppComponent exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.user.di.factory.BalanceListModule;
import com.soltefen.user.mvp.contract.BalanceListContract;
import com.soltefen.user.mvp.ui.fragment.BalanceListFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = BalanceListModule.class, dependencies = AppComponent.class)
public interface BalanceListComponent {
    void inject(BalanceListFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BalanceListContract.View view);

        Builder appComponent(AppComponent appComponent);

        BalanceListComponent build();
    }

    static Builder builder() {
        return DaggerBalanceListComponent.builder();
    }
}

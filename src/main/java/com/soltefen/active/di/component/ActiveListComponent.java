/*
 * Fragment-scoped Dagger graph for one activity list. ActiveListModule adds the list adapter, so
 * the fragment and the presenter injected from the same graph share one adapter instance.
 */
package com.soltefen.active.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.active.di.module.ActiveListModule;
import com.soltefen.active.mvp.contract.ActiveListContract;
import com.soltefen.active.mvp.ui.fragment.ActiveListFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = ActiveListModule.class, dependencies = AppComponent.class)
public interface ActiveListComponent {

    void inject(ActiveListFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * Binds the list view that the presenter's constructor takes. Build requires both this
         * view and the AppComponent to be set.
         */
        @BindsInstance
        Builder view(ActiveListContract.ActiveListView view);

        Builder appComponent(AppComponent appComponent);

        ActiveListComponent build();
    }
}

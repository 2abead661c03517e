/*
 * Fragment-scoped Dagger graph for the activities tab. It combines ActiveModule with the bindings
 * exposed by AppComponent and fills the fragment's injected fields.
 */
package com.soltefen.active.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.active.di.module.ActiveModule;
import com.soltefen.active.mvp.contract.ActiveContract;
import com.soltefen.active.mvp.ui.fragment.ActiveFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = ActiveModule.class, dependencies = AppComponent.class)
public interface ActiveComponent {

    void inject(ActiveFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * The view passed here is what the presenter's constructor receives. Dagger's generated
         * build fails if this view or the AppComponent is missing.
         */
        @BindsInstance
        Builder view(ActiveContract.ActiveView view);

        Builder appComponent(AppComponent appComponent);

        ActiveComponent build();
    }
}

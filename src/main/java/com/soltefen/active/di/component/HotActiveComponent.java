/*
 * Fragment-scoped Dagger graph for the hot activity list, built from ActiveModule's models plus
 * the AppComponent's bindings.
 */
package com.soltefen.active.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.active.di.module.ActiveModule;
import com.soltefen.active.mvp.contract.HotActiveContract;
import com.soltefen.active.mvp.ui.fragment.HotActiveFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = ActiveModule.class, dependencies = AppComponent.class)
public interface HotActiveComponent {

    void inject(HotActiveFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * The bound view reaches HotActivePresenter through its constructor. Both builder calls
         * must come before build, or Dagger's build fails.
         */
        @BindsInstance
        Builder view(HotActiveContract.HotActiveView view);

        Builder appComponent(AppComponent appComponent);

        HotActiveComponent build();
    }
}

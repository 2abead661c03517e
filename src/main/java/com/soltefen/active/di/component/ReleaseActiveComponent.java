/*
 * Activity-scoped Dagger graph for the screen that creates an activity. It draws its models from
 * ActiveModule and everything else from AppComponent.
 */
package com.soltefen.active.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.active.di.module.ActiveModule;
import com.soltefen.active.mvp.contract.ReleaseActiveContract;
import com.soltefen.active.mvp.ui.activity.ReleaseActiveActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ActiveModule.class, dependencies = AppComponent.class)
public interface ReleaseActiveComponent {

    void inject(ReleaseActiveActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * The bound view is passed to ReleaseActivePresenter's constructor. Build fails if it or
         * the AppComponent was not supplied.
         */
        @BindsInstance
        Builder view(ReleaseActiveContract.View view);

        Builder appComponent(AppComponent appComponent);

        ReleaseActiveComponent build();
    }
}

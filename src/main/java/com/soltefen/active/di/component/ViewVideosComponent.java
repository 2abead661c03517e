/*
 * Activity-scoped Dagger graph for the video viewer, combining ActiveModule's models with the
 * AppComponent's bindings.
 */
package com.soltefen.active.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.active.di.module.ActiveModule;
import com.soltefen.active.mvp.contract.ViewVideosContract;
import com.soltefen.active.mvp.ui.activity.ViewVideosActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ActiveModule.class, dependencies = AppComponent.class)
public interface ViewVideosComponent {

    void inject(ViewVideosActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * The bound view reaches ViewVideosPresenter through its constructor. Both calls are
         * required before build.
         */
        @BindsInstance
        Builder view(ViewVideosContract.View view);

        Builder appComponent(AppComponent appComponent);

        ViewVideosComponent build();
    }
}

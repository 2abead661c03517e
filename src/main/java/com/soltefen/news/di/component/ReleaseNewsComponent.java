/*
 * Dagger graph for ReleaseNewsActivity at activity scope, built from ReleaseNewsModule and
 * AppComponent. The builder binds the activity as ReleaseNewsContract.View. Because
 * NewsMediaAdapter is also activity-scoped, every injection from one component gets the same
 * adapter.
 */
package com.soltefen.news.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.news.di.module.ReleaseNewsModule;
import com.soltefen.news.mvp.contract.ReleaseNewsContract;
import com.soltefen.news.mvp.ui.activity.ReleaseNewsActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ReleaseNewsModule.class, dependencies = AppComponent.class)
public interface ReleaseNewsComponent {

    void inject(ReleaseNewsActivity activity);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder view(ReleaseNewsContract.View view);

        Builder appComponent(AppComponent appComponent);

        ReleaseNewsComponent build();
    }
}

/*
 * Dagger graph for ReportNewsActivity at activity scope, built from ReportNewsModule and
 * AppComponent. view binds the activity as ReportNewsContract.View and appComponent supplies the
 * app-wide objects; both must be set before build, and inject then fills the activity's fields.
 */
package com.soltefen.news.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.news.di.module.ReportNewsModule;
import com.soltefen.news.mvp.contract.ReportNewsContract;
import com.soltefen.news.mvp.ui.activity.ReportNewsActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ReportNewsModule.class, dependencies = AppComponent.class)
public interface ReportNewsComponent {

    void inject(ReportNewsActivity activity);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder view(ReportNewsContract.View view);

        Builder appComponent(AppComponent appComponent);

        ReportNewsComponent build();
    }
}

/*
 * Activity-scoped component that injects ReportUserActivity. It uses CommonModule's models, the
 * ReportUserView given to the builder, and AppComponent's exposed objects.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.CommonModule;
import com.soltefen.user.mvp.contract.ReportUserContract;
import com.soltefen.user.mvp.ui.activity.ReportUserActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CommonModule.class, dependencies = AppComponent.class)
public interface ReportUserComponent {
    void inject(ReportUserActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ReportUserContract.ReportUserView view);

        Builder appComponent(AppComponent appComponent);

        ReportUserComponent build();
    }
}

/*
 * Activity-scoped component that injects SearchMemberActivity. It uses UserActivityModule, the
 * SearchMemberView handed to the builder, and objects AppComponent exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.UserActivityModule;
import com.soltefen.user.mvp.contract.SearchMemberContract;
import com.soltefen.user.mvp.ui.activity.SearchMemberActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = UserActivityModule.class, dependencies = AppComponent.class)
public interface SearchMemberComponent {
    void inject(SearchMemberActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SearchMemberContract.SearchMemberView view);

        Builder appComponent(AppComponent appComponent);

        SearchMemberComponent build();
    }
}

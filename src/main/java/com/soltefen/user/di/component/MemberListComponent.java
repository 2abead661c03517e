/*
 * Activity-scoped component that injects MemberListActivity. It uses MemberListModule, the
 * MemberListView passed in, and the objects AppComponent exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.MemberListModule;
import com.soltefen.user.mvp.contract.MemberListContract;
import com.soltefen.user.mvp.ui.activity.MemberListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MemberListModule.class, dependencies = AppComponent.class)
public interface MemberListComponent {
    void inject(MemberListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MemberListContract.MemberListView view);

        Builder appComponent(AppComponent appComponent);

        MemberListComponent build();
    }

    static Builder builder() {
        // Shortcut to the generated builder. view() rejects null with NullPointerException, and
        // build() requires both setters to have been called.
        return DaggerMemberListComponent.builder();
    }
}

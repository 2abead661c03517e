/*
 * Activity-scoped component that injects MyTeamActivity. It uses MemberListModule2, the MyTeamView
 * passed in, and the objects AppComponent exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.MemberListModule2;
import com.soltefen.user.mvp.contract.MyTeamContract;
import com.soltefen.user.mvp.ui.activity.MyTeamActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MemberListModule2.class, dependencies = AppComponent.class)
public interface MyTeamComponent {
    void inject(MyTeamActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MyTeamContract.MyTeamView view);

        Builder appComponent(AppComponent appComponent);

        MyTeamComponent build();
    }

    static Builder builder() {
        // Returns the generated builder. Both view and appComponent must be supplied before
        // build(), or Dagger throws IllegalStateException.
        return DaggerMyTeamComponent.builder();
    }
}

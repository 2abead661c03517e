/*
 * Activity-scoped component that injects FillUserInfoActivity. It uses MediaModule, the
 * TargetConditionView given to the builder, and AppComponent's exposed objects.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.MediaModule;
import com.soltefen.user.mvp.contract.TargetConditionContract;
import com.soltefen.user.mvp.ui.activity.FillUserInfoActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MediaModule.class, dependencies = AppComponent.class)
public interface UserComponent {
    void inject(FillUserInfoActivity target);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(TargetConditionContract.TargetConditionView view);

        Builder appComponent(AppComponent appComponent);

        UserComponent build();
    }
}

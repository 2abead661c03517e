/*
 * Fragment-scoped component that injects MyFragment. It uses ProfileModule's models, the
 * UserInfoView given to the builder, and AppComponent's exposed objects.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.soltefen.user.di.factory.ProfileModule;
import com.soltefen.user.mvp.contract.UserInfoContract;
import com.soltefen.user.mvp.ui.fragment.MyFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = ProfileModule.class, dependencies = AppComponent.class)
public interface MyComponent {
    void inject(MyFragment target);

    static Builder builder() {
        return DaggerMyComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(UserInfoContract.UserInfoView view);

        Builder appComponent(AppComponent appComponent);

        MyComponent build();
    }
}

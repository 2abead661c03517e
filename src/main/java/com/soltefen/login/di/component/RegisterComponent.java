/*
 * Dagger component for the registration screen. It combines LoginSecondaryModule's models with
 * AppComponent bindings in activity scope, and the RegisterView is bound through the builder.
 */
package com.soltefen.login.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.login.di.factory.LoginSecondaryModule;
import com.soltefen.login.mvp.contract.RegisterContract;
import com.soltefen.login.mvp.ui.activity.RegisterActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LoginSecondaryModule.class, dependencies = AppComponent.class)
public interface RegisterComponent {

    void inject(RegisterActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The screen passes itself here before build().
         */
        @BindsInstance
        Builder view(RegisterContract.RegisterView view);

        Builder appComponent(AppComponent appComponent);

        RegisterComponent build();
    }
}

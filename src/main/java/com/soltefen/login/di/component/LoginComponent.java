/*
 * Dagger component that injects the three login screens in activity scope. Its bindings come from
 * LoginModule and the app-wide AppComponent, and the screen's View2 is bound through the builder.
 */
package com.soltefen.login.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.login.di.factory.LoginModule;
import com.soltefen.login.mvp.contract.LoginContract;
import com.soltefen.login.mvp.ui.activity.AccountLoginActivity;
import com.soltefen.login.mvp.ui.activity.EnterVerifyCodeActivity;
import com.soltefen.login.mvp.ui.activity.LoginActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LoginModule.class, dependencies = AppComponent.class)
public interface LoginComponent {

    void inject(AccountLoginActivity activity);

    void inject(EnterVerifyCodeActivity activity);

    void inject(LoginActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the calling screen as LoginContract.View2, so bindings that need the view can be
         * satisfied. Each injected activity passes itself.
         */
        @BindsInstance
        Builder view(LoginContract.View2 view);

        Builder appComponent(AppComponent appComponent);

        LoginComponent build();
    }

    /**
     * Lets callers write LoginComponent.builder() instead of naming the generated
     * DaggerLoginComponent class.
     */
    static Builder builder() {
        return DaggerLoginComponent.builder();
    }
}

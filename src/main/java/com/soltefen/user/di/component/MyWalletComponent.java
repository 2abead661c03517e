/*
 * Activity-scoped component that injects MyWalletActivity. It uses RechargeModule's adapter and
 * model, the MyWalletView given to the builder, and AppComponent's exposed objects.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.RechargeModule;
import com.soltefen.user.mvp.contract.MyWalletContract;
import com.soltefen.user.mvp.ui.activity.MyWalletActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RechargeModule.class, dependencies = AppComponent.class)
public interface MyWalletComponent {
    void inject(MyWalletActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MyWalletContract.MyWalletView view);

        Builder appComponent(AppComponent appComponent);

        MyWalletComponent build();
    }
}

/*
 * Activity-scoped component that injects BalanceWithdrawalActivity. It uses RechargeModule's
 * models, the BalanceWithdrawalView given to the builder, and AppComponent's exposed objects.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.RechargeModule;
import com.soltefen.user.mvp.contract.BalanceWithdrawalContract;
import com.soltefen.user.mvp.ui.activity.BalanceWithdrawalActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RechargeModule.class, dependencies = AppComponent.class)
public interface BalanceWithdrawalComponent {
    void inject(BalanceWithdrawalActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BalanceWithdrawalContract.BalanceWithdrawalView view);

        Builder appComponent(AppComponent appComponent);

        BalanceWithdrawalComponent build();
    }
}

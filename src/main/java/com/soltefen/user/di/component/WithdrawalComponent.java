/*
 * Activity-scoped component that injects WithdrawalActivity.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.mvp.contract.WithdrawalContract;
import com.soltefen.user.mvp.ui.activity.WithdrawalActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface WithdrawalComponent {
    void inject(WithdrawalActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(WithdrawalContract.WithdrawalView view);

        Builder appComponent(AppComponent appComponent);

        WithdrawalComponent build();
    }

    static Builder builder() {
        return DaggerWithdrawalComponent.builder();
    }
}

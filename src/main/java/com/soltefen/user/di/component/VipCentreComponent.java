/*
 * Activity-scoped component that injects VipCentreActivity. It uses RechargeModule's adapter and
 * model, a FriendListContract.FriendListView, and AppComponent's exposed objects.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.RechargeModule;
import com.soltefen.user.mvp.contract.FriendListContract;
import com.soltefen.user.mvp.ui.activity.VipCentreActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RechargeModule.class, dependencies = AppComponent.class)
public interface VipCentreComponent {
    void inject(VipCentreActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FriendListContract.FriendListView view);

        Builder appComponent(AppComponent appComponent);

        VipCentreComponent build();
    }

    static Builder builder() {
        return DaggerVipCentreComponent.builder();
    }
}

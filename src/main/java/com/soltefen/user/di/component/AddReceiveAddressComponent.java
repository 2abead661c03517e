/*
 * Activity-scoped component that injects AddReceiveAddressActivity. It draws on CommonModule's
 * models, an AreaContract.AreaView, and AppComponent's exposed objects.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.CommonModule;
import com.soltefen.user.mvp.contract.AreaContract;
import com.soltefen.user.mvp.ui.activity.AddReceiveAddressActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CommonModule.class, dependencies = AppComponent.class)
public interface AddReceiveAddressComponent {
    void inject(AddReceiveAddressActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AreaContract.AreaView view);

        Builder appComponent(AppComponent appComponent);

        AddReceiveAddressComponent build();
    }
}

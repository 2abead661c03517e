/*
 * Activity-scoped component that injects ReceiveAddressListActivity. It uses ReceiveAddressModule,
 * the ReceiveAddressListView passed in, and what AppComponent exposes.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.ReceiveAddressModule;
import com.soltefen.user.mvp.contract.ReceiveAddressListContract;
import com.soltefen.user.mvp.ui.activity.ReceiveAddressListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ReceiveAddressModule.class, dependencies = AppComponent.class)
public interface ReceiveAddressListComponent {
    void inject(ReceiveAddressListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ReceiveAddressListContract.ReceiveAddressListView view);

        Builder appComponent(AppComponent appComponent);

        ReceiveAddressListComponent build();
    }
}

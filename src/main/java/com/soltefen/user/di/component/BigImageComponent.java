/*
 * Activity-scoped component that injects BigImageActivity.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.mvp.contract.BigImageContract;
import com.soltefen.user.mvp.ui.activity.BigImageActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface BigImageComponent {
    void inject(BigImageActivity target);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BigImageContract.BigImageView view);

        Builder appComponent(AppComponent appComponent);

        BigImageComponent build();
    }
}

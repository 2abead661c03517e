/*
 * Activity-scoped component that injects MemberInfoActivity. It draws on GiftModule's models, a
 * CallApplyContract.CallApplyView, and objects exposed by AppComponent.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.GiftModule;
import com.soltefen.user.mvp.contract.CallApplyContract;
import com.soltefen.user.mvp.ui.activity.MemberInfoActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = GiftModule.class, dependencies = AppComponent.class)
public interface UserActivityComponent {
    void inject(MemberInfoActivity target);

    static Builder builder() {
        return DaggerUserActivityComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CallApplyContract.CallApplyView view);

        Builder appComponent(AppComponent appComponent);

        UserActivityComponent build();
    }
}

/*
 * Activity-scoped component that injects ShareQRCodeActivity.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.mvp.contract.ShareFriendContract;
import com.soltefen.user.mvp.ui.activity.ShareQRCodeActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ShareQRCodeComponent {
    void inject(ShareQRCodeActivity target);

    static Builder builder() {
        return DaggerShareQRCodeComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ShareFriendContract.ShareFriendView view);

        Builder appComponent(AppComponent appComponent);

        ShareQRCodeComponent build();
    }
}

/*
 * Activity-scoped Dagger component that injects AddFriendActivity. Its sources are the
 * CommonModule models, the AddFriendView handed to the builder, and AppComponent's exposed
 * objects.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.CommonModule;
import com.soltefen.user.mvp.contract.AddFriendContract;
import com.soltefen.user.mvp.ui.activity.AddFriendActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CommonModule.class, dependencies = AppComponent.class)
public interface AddFriendComponent {
    void inject(AddFriendActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AddFriendContract.AddFriendView view);

        Builder appComponent(AppComponent appComponent);

        AddFriendComponent build();
    }
}

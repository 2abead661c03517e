/*
 * Activity-scoped component with two injection targets, ModifyMemberInfoActivity and
 * EditMemberInfoActivity. Both are filled from SettingModule, AppComponent, and one bound
 * TargetAreaView.
 */
package com.soltefen.user.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.user.di.factory.SettingModule;
import com.soltefen.user.mvp.contract.TargetAreaContract;
import com.soltefen.user.mvp.ui.activity.EditMemberInfoActivity;
import com.soltefen.user.mvp.ui.activity.ModifyMemberInfoActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SettingModule.class, dependencies = AppComponent.class)
public interface ModifyMemberInfoComponent {
    void inject(ModifyMemberInfoActivity target);

    /**
     * Calling both inject methods on the same built component gives each activity that same view.
     * SettingModule's models are unscoped, though, so each activity still gets its own fresh
     * instances.
     */
    void inject(EditMemberInfoActivity target);

    static Builder builder() {
        return DaggerModifyMemberInfoComponent.builder();
    }

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(TargetAreaContract.TargetAreaView view);

        Builder appComponent(AppComponent appComponent);

        ModifyMemberInfoComponent build();
    }
}

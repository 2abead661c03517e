/*
 * Activity-scoped graph for EditGroupInfoActivity, built on GroupModule and AppComponent. The
 * screen's view is bound through the Builder, and inject fills the activity's fields. No static
 * builder() shortcut is declared here.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.GroupModule;
import com.soltefen.easeim.mvp.contract.GroupDetailContract;
import com.soltefen.easeim.mvp.ui.activity.EditGroupInfoActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Editing a group's name or notice.
 */
@ActivityScope
@Component(modules = GroupModule.class, dependencies = AppComponent.class)
public interface EditGroupInfoComponent {
    void inject(EditGroupInfoActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Consumers asking for GroupDetailContract.GroupDetailView receive this exact instance.
         */
        @BindsInstance
        Builder view(GroupDetailContract.GroupDetailView view);

        Builder appComponent(AppComponent appComponent);

        EditGroupInfoComponent build();
    }
}

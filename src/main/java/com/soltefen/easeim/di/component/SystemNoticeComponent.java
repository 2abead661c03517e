/*
 * Activity-scoped graph for SystemNoticeActivity, built on SystemNoticeModule over AppComponent.
 * The view is bound through the Builder, and inject fills the activity's fields. Callers reach the
 * Builder without a static builder() shortcut.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.SystemNoticeModule;
import com.soltefen.easeim.mvp.contract.SystemNoticeContract;
import com.soltefen.easeim.mvp.ui.activity.SystemNoticeActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The system notice list.
 */
@ActivityScope
@Component(modules = SystemNoticeModule.class, dependencies = AppComponent.class)
public interface SystemNoticeComponent {
    void inject(SystemNoticeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * This instance is what the graph supplies for SystemNoticeContract.SystemNoticeView.
         */
        @BindsInstance
        Builder view(SystemNoticeContract.SystemNoticeView view);

        Builder appComponent(AppComponent appComponent);

        SystemNoticeComponent build();
    }
}

/*
 * Activity-scoped Dagger graph for the join screen. JoinActiveModule adds a media adapter that is
 * shared within one graph.
 */
package com.soltefen.active.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.active.di.module.JoinActiveModule;
import com.soltefen.active.mvp.contract.JoinActiveContract;
import com.soltefen.active.mvp.ui.activity.JoinActiveActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = JoinActiveModule.class, dependencies = AppComponent.class)
public interface JoinActiveComponent {

    /**
     * Shortcut to the builder that Dagger generates, so callers do not have to name the generated
     * class.
     */
    static Builder builder() {
        return DaggerJoinActiveComponent.builder();
    }

    void inject(JoinActiveActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * The bound view is handed to JoinActivePresenter through its constructor. Build fails
         * without it or without the AppComponent.
         */
        @BindsInstance
        Builder view(JoinActiveContract.View view);

        Builder appComponent(AppComponent appComponent);

        JoinActiveComponent build();
    }
}

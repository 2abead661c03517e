/*
 * Wires injection for the matching screen from CommonModule plus AppComponent, binding the given
 * call-invite view instance. Unlike the other components here it declares no static builder()
 * shortcut. The view and appComponent must be set before build(), after which inject fills the
 * activity.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.CommonModule;
import com.soltefen.easeim.mvp.contract.CallInviteContract;
import com.soltefen.easeim.mvp.ui.activity.MatchingActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CommonModule.class, dependencies = AppComponent.class)
public interface MatchingComponent {
    void inject(MatchingActivity activity);

    @Component.Builder
    interface MatchingComponentBuilder {
        @BindsInstance
        MatchingComponentBuilder view(CallInviteContract.CallInviteView view);

        MatchingComponentBuilder appComponent(AppComponent appComponent);

        MatchingComponent build();
    }
}

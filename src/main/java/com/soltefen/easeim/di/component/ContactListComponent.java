/*
 * Builds the activity-scoped object graph for ContactListActivity from ContactModule and what
 * AppComponent exposes. A caller gets the builder, binds a view and the app component, calls
 * build(), and then calls inject to fill the activity's @Inject fields.
 */
package com.soltefen.easeim.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.soltefen.easeim.di.module.ContactModule;
import com.soltefen.easeim.mvp.contract.GroupSettingsContract;
import com.soltefen.easeim.mvp.ui.activity.ContactListActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The contact list: ContactListPresenter, ContactModel and the shared adapter.
 */
@ActivityScope
@Component(modules = ContactModule.class, dependencies = AppComponent.class)
public interface ContactListComponent {
    static Builder builder() {
        return DaggerContactListComponent.builder();
    }

    void inject(ContactListActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The object passed here is handed out as-is wherever
         * GroupSettingsContract.GroupSettingsView is requested in this graph.
         */
        @BindsInstance
        Builder activity(GroupSettingsContract.GroupSettingsView view);

        Builder appComponent(AppComponent appComponent);

        ContactListComponent build();
    }
}

/*
 * Supplies the contact screen's model, an empty user list and an adapter built on a list. The list
 * provider is activity-scoped, so a component creates it once and passes that same object to the
 * adapter provider. The adapter is therefore constructed with the very list object that other
 * classes receive.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.ContactModel;
import com.soltefen.easeim.mvp.ui.adapter.ContactListAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

@Module
public class ContactModule {

    @Provides
    @ActivityScope
    public ContactModel provideContactModel(IRepositoryManager repositoryManager) {
        return new ContactModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    static List<UserBean> provideContactList() {
        return new ArrayList<>();
    }


    @ActivityScope
    @Provides
    static ContactListAdapter provideContactListAdapter(List<UserBean> list) {
        return new ContactListAdapter(list);
    }


}

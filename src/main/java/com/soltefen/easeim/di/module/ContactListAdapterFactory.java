/*
 * Builds a ContactListAdapter from whatever list the injected list provider returns, through
 * ContactModule.provideContactListAdapter. The factory only forwards that object, so whether the
 * adapter shares its list with other injectees depends on how the list provider is scoped. A null
 * adapter triggers a NullPointerException in the proxy.
 */
package com.soltefen.easeim.di.module;

import com.soltefen.easeim.mvp.ui.adapter.ContactListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public final class ContactListAdapterFactory implements Factory<ContactListAdapter> {
  private final Provider<List<UserBean>> listProvider;

  public ContactListAdapterFactory(Provider<List<UserBean>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public ContactListAdapter get() {
    return proxyProvideContactListAdapter(listProvider.get());
  }

  public static ContactListAdapterFactory create(Provider<List<UserBean>> listProvider) {
    return new ContactListAdapterFactory(listProvider);
  }

  public static ContactListAdapter proxyProvideContactListAdapter(List<UserBean> list) {
    return Preconditions.checkNotNull(
        ContactModule.provideContactListAdapter(list),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Hands out the contact user list by calling the static ContactModule.provideContactList, which
 * returns a new empty ArrayList on every call. The factory holds no state, so one shared INSTANCE
 * serves every create() caller.
 */
package com.soltefen.easeim.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public final class ContactListFactory implements Factory<List<UserBean>> {
  private static final ContactListFactory INSTANCE = new ContactListFactory();

  @Override
  public List<UserBean> get() {
    return proxyProvideContactList();
  }

  public static ContactListFactory create() {
    return INSTANCE;
  }

  public static List<UserBean> proxyProvideContactList() {
    return Preconditions.checkNotNull(
        ContactModule.provideContactList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces a MemberListAdapter from the List<UserBean> returned by listProvider, through the
 * static MemberListModule.provideMemberListAdapter. Every get call fetches the list again and
 * builds a new adapter around it.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.ui.adapter.MemberListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public final class MemberListAdapterFactory implements Factory<MemberListAdapter> {
  private final javax.inject.Provider<List<UserBean>> listProvider;

  public MemberListAdapterFactory(javax.inject.Provider<List<UserBean>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public MemberListAdapter get() {
    return provideMemberListAdapter(listProvider.get());
  }

  public static MemberListAdapterFactory create(javax.inject.Provider<List<UserBean>> listProvider) {
    return new MemberListAdapterFactory(listProvider);
  }

  public static MemberListAdapter provideMemberListAdapter(List<UserBean> list) {
    // Rejects a null module result with NullPointerException; the shown module method always
    // returns a new adapter.
    return Preconditions.checkNotNull(MemberListModule.provideMemberListAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}

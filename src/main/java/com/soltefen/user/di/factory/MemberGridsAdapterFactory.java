/*
 * Builds a MemberGridsAdapter from the List<UserBean> that listProvider returns, by calling the
 * static MemberGridsModule.provideMemberGridsAdapter; no module object is involved. Each get
 * produces a new adapter.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.ui.adapter.MemberGridsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public final class MemberGridsAdapterFactory implements Factory<MemberGridsAdapter> {
  /**
   * Has the same generic type as the list used by MemberListAdapterFactory, so which
   * List<UserBean> arrives depends on how the component wires this provider.
   */
  private final javax.inject.Provider<List<UserBean>> listProvider;

  public MemberGridsAdapterFactory(javax.inject.Provider<List<UserBean>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public MemberGridsAdapter get() {
    return provideMemberGridsAdapter(listProvider.get());
  }

  public static MemberGridsAdapterFactory create(javax.inject.Provider<List<UserBean>> listProvider) {
    return new MemberGridsAdapterFactory(listProvider);
  }

  public static MemberGridsAdapter provideMemberGridsAdapter(List<UserBean> list) {
    return Preconditions.checkNotNull(MemberGridsModule.provideMemberGridsAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}

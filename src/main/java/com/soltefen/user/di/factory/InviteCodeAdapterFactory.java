/*
 * Makes an InviteCodeAdapter over the List<InviteCodeBean> supplied by listProvider, through the
 * static InviteCodeModule.provideInviteCodeAdapter, so no module instance is needed. Each get call
 * fetches the list again and constructs a new adapter.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.model.entity.InviteCodeBean;
import com.soltefen.user.mvp.ui.adapter.InviteCodeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class InviteCodeAdapterFactory implements Factory<InviteCodeAdapter> {
  /**
   * If this provider hands out one scoped list, every adapter built here receives that same list
   * object.
   */
  private final javax.inject.Provider<List<InviteCodeBean>> listProvider;

  public InviteCodeAdapterFactory(javax.inject.Provider<List<InviteCodeBean>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public InviteCodeAdapter get() {
    return provideInviteCodeAdapter(listProvider.get());
  }

  public static InviteCodeAdapterFactory create(
      javax.inject.Provider<List<InviteCodeBean>> listProvider) {
    return new InviteCodeAdapterFactory(listProvider);
  }

  public static InviteCodeAdapter provideInviteCodeAdapter(List<InviteCodeBean> list) {
    return Preconditions.checkNotNull(InviteCodeModule.provideInviteCodeAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}

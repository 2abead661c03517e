/*
 * Builds an InviteMessageListAdapter through the static
 * InviteMessageModule.provideInviteMessageListAdapter, which constructs the adapter on the very
 * list the provider returns. The factory keeps only the list provider, so whether the adapter
 * shares its list with other injectees depends on that provider being scoped. A null result raises
 * a NullPointerException in the proxy.
 */
package com.soltefen.easeim.di.module;

import com.soltefen.easeim.mvp.ui.adapter.InviteMessageListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.entity.InviteMessage;

public final class InviteMessageListAdapterFactory implements Factory<InviteMessageListAdapter> {
  private final Provider<List<InviteMessage>> listProvider;

  public InviteMessageListAdapterFactory(Provider<List<InviteMessage>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public InviteMessageListAdapter get() {
    return proxyProvideInviteMessageListAdapter(listProvider.get());
  }

  public static InviteMessageListAdapterFactory create(
      Provider<List<InviteMessage>> listProvider) {
    return new InviteMessageListAdapterFactory(listProvider);
  }

  public static InviteMessageListAdapter proxyProvideInviteMessageListAdapter(
      List<InviteMessage> list) {
    return Preconditions.checkNotNull(
        InviteMessageModule.provideInviteMessageListAdapter(list),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

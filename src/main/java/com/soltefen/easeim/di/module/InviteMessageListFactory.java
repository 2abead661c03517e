/*
 * Returns the invite message list from the static InviteMessageModule.provideInviteMessageList,
 * which builds a new empty ArrayList per call. Nothing is cached here, so two get() calls give two
 * distinct lists. One stateless INSTANCE is reused by every create() call.
 */
package com.soltefen.easeim.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.InviteMessage;

public final class InviteMessageListFactory implements Factory<List<InviteMessage>> {
  private static final InviteMessageListFactory INSTANCE = new InviteMessageListFactory();

  @Override
  public List<InviteMessage> get() {
    return proxyProvideInviteMessageList();
  }

  public static InviteMessageListFactory create() {
    return INSTANCE;
  }

  public static List<InviteMessage> proxyProvideInviteMessageList() {
    return Preconditions.checkNotNull(
        InviteMessageModule.provideInviteMessageList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Returns the conversation list from the static ChatModule.provideConversationList on each get(),
 * failing with a NullPointerException if that returns null. Having no fields, it is shared through
 * one INSTANCE that every create() call returns.
 */
package com.soltefen.easeim.di.module;

import com.hyphenate.chat.EMConversation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ConversationListFactory implements Factory<List<EMConversation>> {
  private static final ConversationListFactory INSTANCE = new ConversationListFactory();

  @Override
  public List<EMConversation> get() {
    return proxyProvideConversationList();
  }

  public static ConversationListFactory create() {
    return INSTANCE;
  }

  public static List<EMConversation> proxyProvideConversationList() {
    return Preconditions.checkNotNull(
        ChatModule.provideConversationList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

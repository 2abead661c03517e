/*
 * Builds a ConversationListAdapter by pulling a conversation list from its provider and passing it
 * to the static ChatModule.provideConversationListAdapter.
 * ConversationListAdapterWithModuleFactory builds the same type from ConversationWithModule, so
 * which one runs follows from the module a component installs. The proxy throws a
 * NullPointerException with the given message if no adapter comes back.
 */
package com.soltefen.easeim.di.module;

import com.hyphenate.chat.EMConversation;
import com.soltefen.easeim.mvp.ui.adapter.ConversationListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ConversationListAdapterFactory implements Factory<ConversationListAdapter> {
  private final Provider<List<EMConversation>> conversationListProvider;

  public ConversationListAdapterFactory(Provider<List<EMConversation>> conversationListProvider) {
    this.conversationListProvider = conversationListProvider;
  }

  @Override
  public ConversationListAdapter get() {
    return proxyProvideConversationListAdapter(conversationListProvider.get());
  }

  public static ConversationListAdapterFactory create(
      Provider<List<EMConversation>> conversationListProvider) {
    return new ConversationListAdapterFactory(conversationListProvider);
  }

  public static ConversationListAdapter proxyProvideConversationListAdapter(
      List<EMConversation> conversationList) {
    return Preconditions.checkNotNull(
        ChatModule.provideConversationListAdapter(conversationList),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

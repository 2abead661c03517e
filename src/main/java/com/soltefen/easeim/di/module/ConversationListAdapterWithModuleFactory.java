/*
 * Produces a ConversationListAdapter through ConversationWithModule's static provider, fed with
 * whatever list its provider returns on each get(). ConversationListAdapterFactory binds the same
 * type from ChatModule. Dagger rejects two bindings of one type in a component, so a component can
 * use only one of these two adapter sources. A null adapter raises a NullPointerException in the
 * proxy.
 */
package com.soltefen.easeim.di.module;

import com.hyphenate.chat.EMConversation;
import com.soltefen.easeim.mvp.ui.adapter.ConversationListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ConversationListAdapterWithModuleFactory
    implements Factory<ConversationListAdapter> {
  private final Provider<List<EMConversation>> listProvider;

  public ConversationListAdapterWithModuleFactory(
      Provider<List<EMConversation>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public ConversationListAdapter get() {
    return proxyProvideConversationListAdapterWithModule(listProvider.get());
  }

  public static ConversationListAdapterWithModuleFactory create(
      Provider<List<EMConversation>> listProvider) {
    return new ConversationListAdapterWithModuleFactory(listProvider);
  }

  public static ConversationListAdapter proxyProvideConversationListAdapterWithModule(
      List<EMConversation> list) {
    return Preconditions.checkNotNull(
        com.soltefen.easeim.di.module.ConversationWithModule.provideConversationListAdapterWithModule(list),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

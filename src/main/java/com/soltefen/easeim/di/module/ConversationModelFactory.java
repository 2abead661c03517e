/*
 * Supplies a ConversationModel by giving the repository manager from its provider to ChatModule's
 * instance method provideConversationModel. Unlike the list factories, which call static
 * providers, it needs the module object, so it keeps both a module field and a provider field. The
 * proxy throws a NullPointerException with the shown message if the module returns null.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.ConversationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConversationModelFactory implements Factory<ConversationModel> {
  private final ChatModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public ConversationModelFactory(
      ChatModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public ConversationModel get() {
    return proxyProvideConversationModel(module, appManagerProvider.get());
  }

  public static ConversationModelFactory create(
      ChatModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new ConversationModelFactory(module, appManagerProvider);
  }

  public static ConversationModel proxyProvideConversationModel(
      ChatModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideConversationModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

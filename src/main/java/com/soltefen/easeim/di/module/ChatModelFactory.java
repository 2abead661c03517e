/*
 * Supplies a ChatModel each time get() is called, by pulling the repository manager from its
 * provider and handing it to ModelModule's provideChatModel through the static proxy. The proxy
 * turns a null result into a NullPointerException carrying the given message. A provider method
 * that returns null therefore fails during injection rather than later.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.ChatModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatModelFactory implements Factory<ChatModel> {
  private final ModelModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public ChatModelFactory(
      ModelModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public ChatModel get() {
    return proxyProvideChatModel(module, appManagerProvider.get());
  }

  public static ChatModelFactory create(
      ModelModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new ChatModelFactory(module, appManagerProvider);
  }

  public static ChatModel proxyProvideChatModel(
      ModelModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideChatModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds a ConversationModel from ConversationWithModule.provideConversationModelWithModule,
 * asking its provider for the repository manager on each get(). ConversationModelFactory binds the
 * same type from ChatModule, so a component draws its ConversationModel from only one of the two
 * modules. The static proxy enforces the non-null contract with a NullPointerException carrying
 * the fixed message.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.ConversationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConversationModelWithModuleFactory
    implements Factory<ConversationModel> {
  private final ConversationWithModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public ConversationModelWithModuleFactory(
      ConversationWithModule module,
      Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public ConversationModel get() {
    return proxyProvideConversationModelWithModule(module, appManagerProvider.get());
  }

  public static ConversationModelWithModuleFactory create(
      ConversationWithModule module,
      Provider<IRepositoryManager> appManagerProvider) {
    return new ConversationModelWithModuleFactory(module, appManagerProvider);
  }

  public static ConversationModel proxyProvideConversationModelWithModule(
      ConversationWithModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideConversationModelWithModule(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

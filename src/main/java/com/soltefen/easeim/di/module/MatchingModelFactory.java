/*
 * Supplies a MatchingModel through CommonModule.provideMatchingModel, feeding it the repository
 * manager obtained from its provider on every get(). CommonModule is also the module that
 * MatchingComponent lists. The proxy rejects a null return with a NullPointerException carrying
 * the shown message.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.MatchingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatchingModelFactory implements Factory<MatchingModel> {
  private final CommonModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public MatchingModelFactory(
      CommonModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public MatchingModel get() {
    return proxyProvideMatchingModel(module, appManagerProvider.get());
  }

  public static MatchingModelFactory create(
      CommonModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new MatchingModelFactory(module, appManagerProvider);
  }

  public static MatchingModel proxyProvideMatchingModel(
      CommonModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideMatchingModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

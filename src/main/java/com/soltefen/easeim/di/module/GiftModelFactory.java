/*
 * Builds a GiftModel by asking its provider for the repository manager and passing it to
 * ModelModule.provideGiftModel via the static proxy. Nothing is cached, so every get() makes a new
 * module call. The proxy converts a null return into a NullPointerException with the shown
 * message, surfacing the failure at injection time.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import me.jessyan.armscomponent.commonsdk.model.GiftModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GiftModelFactory implements Factory<GiftModel> {
  private final ModelModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public GiftModelFactory(
      ModelModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public GiftModel get() {
    return proxyProvideGiftModel(module, appManagerProvider.get());
  }

  public static GiftModelFactory create(
      ModelModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new GiftModelFactory(module, appManagerProvider);
  }

  public static GiftModel proxyProvideGiftModel(
      ModelModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideGiftModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

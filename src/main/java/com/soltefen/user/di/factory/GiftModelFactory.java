/*
 * Provides a GiftModel by handing the IRepositoryManager from appManagerProvider to
 * GiftModule.provideGiftModel on every get call.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.jessyan.armscomponent.commonsdk.model.GiftModel;

public final class GiftModelFactory implements Factory<GiftModel> {
  private final GiftModule module;

  /**
   * Resolved at each get rather than once, so any scoping or reuse of the manager is decided by
   * the provider passed in.
   */
  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public GiftModelFactory(GiftModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public GiftModel get() {
    return provideGiftModel(module, appManagerProvider.get());
  }

  public static GiftModelFactory create(GiftModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new GiftModelFactory(module, appManagerProvider);
  }

  public static GiftModel provideGiftModel(GiftModule instance, IRepositoryManager appManager) {
    // Fails with NullPointerException if GiftModule returns null.
    return Preconditions.checkNotNull(instance.provideGiftModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.soltefen.user.di.factory;

import com.jess.arms.integration.h;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.jessyan.armscomponent.commonsdk.model.GiftModel;

/**
 * Builds GiftModel through GiftModule. appManagerProvider is read on every get(), so the module
 * always receives its current value.
 */
public final class GiftModelFactory implements Factory<GiftModel> {
  private final GiftModule module;

  private final javax.inject.Provider<h> appManagerProvider;

  public GiftModelFactory(GiftModule module, javax.inject.Provider<h> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public GiftModel get() {
    return provideGiftModel(module, appManagerProvider.get());
  }

  public static GiftModelFactory create(GiftModule module, javax.inject.Provider<h> appManagerProvider) {
    return new GiftModelFactory(module, appManagerProvider);
  }

  public static GiftModel provideGiftModel(GiftModule instance, h appManager) {
    return Preconditions.checkNotNull(instance.provideGiftModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds CommonModel instances from GiftModule for Dagger, feeding it whatever IRepositoryManager
 * appManagerProvider yields at each get call. Nothing is cached in this class, so every get call
 * goes back to the module.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

public final class GiftCommonModelFactory implements Factory<CommonModel> {
  private final GiftModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public GiftCommonModelFactory(GiftModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CommonModel get() {
    return provideCommonModel(module, appManagerProvider.get());
  }

  /**
   * Only wraps the module and provider; nothing is resolved until get runs.
   */
  public static GiftCommonModelFactory create(GiftModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new GiftCommonModelFactory(module, appManagerProvider);
  }

  public static CommonModel provideCommonModel(GiftModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(instance.provideCommonModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a CommonModel built by DataModule from the repository manager. get resolves
 * appManagerProvider and then delegates to the static provideCommonModel, so the same creation
 * path serves both the factory and direct static use.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

public final class DataCommonModelFactory implements Factory<CommonModel> {
  private final DataModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public DataCommonModelFactory(DataModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CommonModel get() {
    return provideCommonModel(module, appManagerProvider.get());
  }

  public static DataCommonModelFactory create(DataModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new DataCommonModelFactory(module, appManagerProvider);
  }

  public static CommonModel provideCommonModel(DataModule instance, IRepositoryManager appManager) {
    // A null result from the module fails fast with NullPointerException here instead of reaching
    // an injected field.
    return Preconditions.checkNotNull(instance.provideCommonModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provides a HomeModel through HomeModule.provideHomeModel, resolving the repository manager from
 * appManagerProvider only when get is called.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModelFactory implements Factory<HomeModel> {
  private final HomeModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  /**
   * Stores the module and provider unchanged, with the same effect as the static create.
   */
  public HomeModelFactory(HomeModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public HomeModel get() {
    return provideHomeModel(module, appManagerProvider.get());
  }

  public static HomeModelFactory create(HomeModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new HomeModelFactory(module, appManagerProvider);
  }

  public static HomeModel provideHomeModel(HomeModule instance, IRepositoryManager appManager) {
    // Throws NullPointerException with the given message if HomeModule hands back null.
    return Preconditions.checkNotNull(instance.provideHomeModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

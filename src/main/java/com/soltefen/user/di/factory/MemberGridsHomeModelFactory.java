/*
 * Supplies a HomeModel made by MemberGridsModule from the repository manager, resolving
 * appManagerProvider only when get runs. It needs a module instance because provideHomeModel is
 * the one non-static method of that module.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemberGridsHomeModelFactory implements Factory<HomeModel> {
  private final MemberGridsModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public MemberGridsHomeModelFactory(MemberGridsModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public HomeModel get() {
    return provideHomeModel(module, appManagerProvider.get());
  }

  public static MemberGridsHomeModelFactory create(MemberGridsModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new MemberGridsHomeModelFactory(module, appManagerProvider);
  }

  public static HomeModel provideHomeModel(MemberGridsModule instance, IRepositoryManager appManager) {
    // Each call yields a new HomeModel from the module; a null would raise NullPointerException
    // here.
    return Preconditions.checkNotNull(instance.provideHomeModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

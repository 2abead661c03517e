/*
 * Gets a CommonModel from HomeModule by passing the IRepositoryManager from appManagerProvider
 * into provideCommonModel. It mirrors HomeModelFactory in this package, which takes the same
 * module and provider but yields a HomeModel, so both models can be built from one HomeModule
 * instance.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

public final class HomeCommonModelFactory implements Factory<CommonModel> {
  private final HomeModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public HomeCommonModelFactory(HomeModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CommonModel get() {
    return provideCommonModel(module, appManagerProvider.get());
  }

  public static HomeCommonModelFactory create(HomeModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new HomeCommonModelFactory(module, appManagerProvider);
  }

  public static CommonModel provideCommonModel(HomeModule instance, IRepositoryManager appManager) {
    // A null return from the module surfaces here as NullPointerException.
    return Preconditions.checkNotNull(instance.provideCommonModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

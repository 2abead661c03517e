package com.soltefen.user.di.factory;

import com.jess.arms.integration.h;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

/**
 * Binds CommonModel through HomeModule. The module instance is needed because provideCommonModel
 * is called on it, and nothing is cached between get() calls.
 */
public final class HomeCommonModelFactory implements Factory<CommonModel> {
  private final HomeModule module;

  private final javax.inject.Provider<h> appManagerProvider;

  public HomeCommonModelFactory(HomeModule module, javax.inject.Provider<h> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CommonModel get() {
    return provideCommonModel(module, appManagerProvider.get());
  }

  public static HomeCommonModelFactory create(HomeModule module,
      javax.inject.Provider<h> appManagerProvider) {
    return new HomeCommonModelFactory(module, appManagerProvider);
  }

  public static CommonModel provideCommonModel(HomeModule instance, h appManager) {
    return Preconditions.checkNotNull(instance.provideCommonModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

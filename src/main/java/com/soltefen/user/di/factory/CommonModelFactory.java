/*
 * Produces a CommonModel for Dagger by passing the IRepositoryManager from appManagerProvider to
 * PreferenceModule.provideCommonModel. The provider is read on each get call rather than in the
 * constructor, so the manager is resolved only when first needed.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

public final class CommonModelFactory implements Factory<CommonModel> {
  /**
   * Held because provideCommonModel is an instance method of the module, not a static one.
   */
  private final PreferenceModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public CommonModelFactory(PreferenceModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CommonModel get() {
    return provideCommonModel(module, appManagerProvider.get());
  }

  public static CommonModelFactory create(PreferenceModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new CommonModelFactory(module, appManagerProvider);
  }

  public static CommonModel provideCommonModel(PreferenceModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(instance.provideCommonModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies CommonModel instances through MediaModule's provideCommonModel, feeding it the
 * IRepositoryManager that helperProvider returns on each get(). Holding a module object is needed
 * because that provider method is an instance method.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

public final class CommonModelMediaFactory implements Factory<CommonModel> {
  private final MediaModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public CommonModelMediaFactory(MediaModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public CommonModel get() {
    return provideCommonModel(module, helperProvider.get());
  }

  public static CommonModelMediaFactory create(MediaModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new CommonModelMediaFactory(module, helperProvider);
  }

  /**
   * Static, so a caller that already holds a module and a manager gets the checked result without
   * building a factory; a null return becomes a NullPointerException with the fixed message.
   */
  public static CommonModel provideCommonModel(MediaModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.provideCommonModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies CommonModel instances built by CommonModule from an IRepositoryManager. get() fetches
 * the manager from helperProvider at call time and passes it, with the stored module, to the
 * static provideCommonModel, which null-checks the result.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

public final class CommonModelFactory2 implements Factory<CommonModel> {
  private final CommonModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public CommonModelFactory2(CommonModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public CommonModel get() {
    return provideCommonModel(module, helperProvider.get());
  }

  /**
   * Only stores the two arguments; neither the module nor the provider is called here, so nothing
   * is resolved until get() runs.
   */
  public static CommonModelFactory2 create(CommonModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new CommonModelFactory2(module, helperProvider);
  }

  public static CommonModel provideCommonModel(CommonModule instance,
      IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.provideCommonModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Yields a CommonModel through ModelModule.provideCommonModelComp, reading the repository manager
 * from its provider on every get(). No instance is cached here, so any reuse depends on how the
 * component wraps this factory. The static proxy makes the module call and throws
 * NullPointerException with the shown message if the module returns null.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModelCompFactory implements Factory<CommonModel> {
  private final ModelModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public CommonModelCompFactory(
      ModelModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CommonModel get() {
    return proxyProvideCommonModelComp(module, appManagerProvider.get());
  }

  public static CommonModelCompFactory create(
      ModelModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new CommonModelCompFactory(module, appManagerProvider);
  }

  public static CommonModel proxyProvideCommonModelComp(
      ModelModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideCommonModelComp(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

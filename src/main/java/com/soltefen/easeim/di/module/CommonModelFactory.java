/*
 * Yields a CommonModel from CommonModule.provideCommonModel rather than from ModelModule, so
 * CommonModelCompFactory and this factory both build the same type from different modules. Each
 * get() fetches the repository manager anew and routes through the static proxy. The proxy rejects
 * a null return with a NullPointerException.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModelFactory implements Factory<CommonModel> {
  private final CommonModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public CommonModelFactory(
      CommonModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CommonModel get() {
    return proxyProvideCommonModel(module, appManagerProvider.get());
  }

  public static CommonModelFactory create(
      CommonModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new CommonModelFactory(module, appManagerProvider);
  }

  public static CommonModel proxyProvideCommonModel(
      CommonModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideCommonModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Creates a SystemNoticeModel by handing the repository manager from its provider to
 * SystemNoticeModule.provideSystemNoticeModel, which constructs a new model on every call. This
 * factory caches nothing, so the single instance per activity set by that method's scope comes
 * from the component wrapping the factory. A null return makes the proxy throw a
 * NullPointerException.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.SystemNoticeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemNoticeModelFactory implements Factory<SystemNoticeModel> {
  private final SystemNoticeModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public SystemNoticeModelFactory(
      SystemNoticeModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public SystemNoticeModel get() {
    return proxyProvideSystemNoticeModel(module, appManagerProvider.get());
  }

  public static SystemNoticeModelFactory create(
      SystemNoticeModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new SystemNoticeModelFactory(module, appManagerProvider);
  }

  public static SystemNoticeModel proxyProvideSystemNoticeModel(
      SystemNoticeModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideSystemNoticeModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

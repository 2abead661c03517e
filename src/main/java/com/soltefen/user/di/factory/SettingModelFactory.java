/*
 * Supplies a SettingModel by passing the IRepositoryManager from appManagerProvider to
 * SettingModule.provideSettingModel whenever get is called.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.SettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingModelFactory implements Factory<SettingModel> {
  private final SettingModule module;

  /**
   * Read on each get call, not in the constructor, so the manager need not be available when the
   * factory is created.
   */
  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public SettingModelFactory(SettingModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public SettingModel get() {
    return provideSettingModel(module, appManagerProvider.get());
  }

  public static SettingModelFactory create(SettingModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new SettingModelFactory(module, appManagerProvider);
  }

  public static SettingModel provideSettingModel(SettingModule instance, IRepositoryManager appManager) {
    // Throws NullPointerException with this message if SettingModule returns null.
    return Preconditions.checkNotNull(instance.provideSettingModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies SettingModel instances through SettingsModule's provideSettingModel, giving it the
 * IRepositoryManager that helperProvider yields at call time. get() routes through the static
 * helper so the null check applies to every value.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.SettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingModelSettingsFactory implements Factory<SettingModel> {
  private final SettingsModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public SettingModelSettingsFactory(SettingsModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public SettingModel get() {
    return provideSettingModel(module, helperProvider.get());
  }

  public static SettingModelSettingsFactory create(SettingsModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new SettingModelSettingsFactory(module, helperProvider);
  }

  public static SettingModel provideSettingModel(SettingsModule instance, IRepositoryManager helper) {
    // Static, so the checked result is reachable without a factory object; a null model raises
    // NullPointerException with the fixed message.
    return Preconditions.checkNotNull(instance.provideSettingModel(helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}

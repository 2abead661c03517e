/*
 * Supplies SettingModel instances from PreferenceModule's provideSettingModel, feeding it the
 * IRepositoryManager that helperProvider returns at call time. get() forwards both to the static
 * helper, which turns a null model into a NullPointerException.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.SettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingModelPreferenceFactory implements Factory<SettingModel> {
  private final PreferenceModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public SettingModelPreferenceFactory(PreferenceModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public SettingModel get() {
    return provideSettingModel(module, helperProvider.get());
  }

  public static SettingModelPreferenceFactory create(PreferenceModule module,
      Provider<IRepositoryManager> helperProvider) {
    // Plain construction; no dependency is resolved until get() is called.
    return new SettingModelPreferenceFactory(module, helperProvider);
  }

  public static SettingModel provideSettingModel(PreferenceModule instance,
      IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.provideSettingModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

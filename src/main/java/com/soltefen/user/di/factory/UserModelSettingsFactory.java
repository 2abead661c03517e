/*
 * Supplies UserModel instances via SettingsModule's provideUserModel, feeding it the
 * IRepositoryManager that helperProvider returns at call time and null-checking the model it gets
 * back.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModelSettingsFactory implements Factory<UserModel> {
  private final SettingsModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public UserModelSettingsFactory(SettingsModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public UserModel get() {
    return provideUserModel(module, helperProvider.get());
  }

  public static UserModelSettingsFactory create(SettingsModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new UserModelSettingsFactory(module, helperProvider);
  }

  public static UserModel provideUserModel(SettingsModule instance, IRepositoryManager helper) {
    // A null model throws NullPointerException here with the fixed message, so injection never
    // receives null from this binding.
    return Preconditions.checkNotNull(instance.provideUserModel(helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}

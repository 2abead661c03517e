/*
 * Gets a UserModel from SettingModule through provideUserModel, with the IRepositoryManager
 * resolved from appManagerProvider on each get. Nothing is cached in the factory, so reuse of one
 * model depends on scoping applied outside it.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingUserModelFactory implements Factory<UserModel> {
  private final SettingModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public SettingUserModelFactory(SettingModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserModel get() {
    return provideUserModel(module, appManagerProvider.get());
  }

  public static SettingUserModelFactory create(SettingModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new SettingUserModelFactory(module, appManagerProvider);
  }

  public static UserModel provideUserModel(SettingModule instance, IRepositoryManager appManager) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideUserModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a UserModel from UserModule, calling appManagerProvider on each get and passing the
 * manager to provideUserModel. The static provideUserModel makes the same call, with a null check,
 * for code that holds the module and manager directly.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModelFactory implements Factory<UserModel> {
  private final UserModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  /**
   * Just stores its arguments; the static create is an equivalent way to build it.
   */
  public UserModelFactory(UserModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserModel get() {
    return provideUserModel(module, appManagerProvider.get());
  }

  public static UserModelFactory create(UserModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new UserModelFactory(module, appManagerProvider);
  }

  public static UserModel provideUserModel(UserModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(instance.provideUserModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

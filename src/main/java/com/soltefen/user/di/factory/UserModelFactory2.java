/*
 * Supplies UserModel instances by calling DataModule's provideUserModel with an IRepositoryManager
 * fetched from helperProvider whenever get() runs, then null-checking the result.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModelFactory2 implements Factory<UserModel> {
  private final DataModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public UserModelFactory2(DataModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public UserModel get() {
    return provideUserModel(module, helperProvider.get());
  }

  /**
   * Only wraps the arguments; the manager provider is not called until get().
   */
  public static UserModelFactory2 create(DataModule module, Provider<IRepositoryManager> helperProvider) {
    return new UserModelFactory2(module, helperProvider);
  }

  public static UserModel provideUserModel(DataModule instance, IRepositoryManager helper) {
    return Preconditions.checkNotNull(instance.provideUserModel(helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}

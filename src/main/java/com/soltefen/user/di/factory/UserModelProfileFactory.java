/*
 * Supplies UserModel instances via ProfileModule's provideUserModel, combining the stored module
 * with an IRepositoryManager obtained from helperProvider when get() runs, and rejecting a null
 * result.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModelProfileFactory implements Factory<UserModel> {
  private final ProfileModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public UserModelProfileFactory(ProfileModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public UserModel get() {
    // The manager is looked up on every call rather than once, and no produced model is kept here.
    return provideUserModel(module, helperProvider.get());
  }

  public static UserModelProfileFactory create(ProfileModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new UserModelProfileFactory(module, helperProvider);
  }

  public static UserModel provideUserModel(ProfileModule instance, IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.provideUserModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

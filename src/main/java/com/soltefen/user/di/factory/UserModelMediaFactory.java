/*
 * Supplies UserModel instances through MediaModule's provideUserModel, pairing the stored module
 * with the IRepositoryManager that helperProvider returns on each get().
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModelMediaFactory implements Factory<UserModel> {
  private final MediaModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public UserModelMediaFactory(MediaModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public UserModel get() {
    return provideUserModel(module, helperProvider.get());
  }

  public static UserModelMediaFactory create(MediaModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new UserModelMediaFactory(module, helperProvider);
  }

  public static UserModel provideUserModel(MediaModule instance, IRepositoryManager repositoryManager) {
    // Static helper that calls the module and converts a null model into a NullPointerException
    // with the fixed message.
    return Preconditions.checkNotNull(instance.provideUserModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

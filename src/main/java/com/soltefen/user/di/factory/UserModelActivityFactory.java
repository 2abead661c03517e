/*
 * Supplies UserModel instances from UserActivityModule, whose provideUserModel constructs a new
 * UserModel around the given IRepositoryManager. get() fetches that manager from helperProvider on
 * each call, so without scoping around this factory each call yields a distinct model.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModelActivityFactory implements Factory<UserModel> {
  private final UserActivityModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public UserModelActivityFactory(UserActivityModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public UserModel get() {
    return provideUserModel(module, helperProvider.get());
  }

  public static UserModelActivityFactory create(UserActivityModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new UserModelActivityFactory(module, helperProvider);
  }

  public static UserModel provideUserModel(UserActivityModule instance, IRepositoryManager repositoryManager) {
    // UserActivityModule's method returns a newly constructed object, so this check does not fail
    // for it.
    return Preconditions.checkNotNull(instance.provideUserModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

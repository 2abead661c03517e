/*
 * Supplies UserModel instances from MemberListModule2, whose provideUserModel builds a new
 * UserModel around the IRepositoryManager taken from helperProvider. The module object is required
 * since that method, unlike the module's other two, is not static.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModelMemberFactory implements Factory<UserModel> {
  private final MemberListModule2 module;

  private final Provider<IRepositoryManager> helperProvider;

  public UserModelMemberFactory(MemberListModule2 module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public UserModel get() {
    return provideUserModel(module, helperProvider.get());
  }

  public static UserModelMemberFactory create(MemberListModule2 module,
      Provider<IRepositoryManager> helperProvider) {
    return new UserModelMemberFactory(module, helperProvider);
  }

  public static UserModel provideUserModel(MemberListModule2 instance, IRepositoryManager repositoryManager) {
    // MemberListModule2 constructs the model with new, so this null check does not fail for it.
    return Preconditions.checkNotNull(instance.provideUserModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

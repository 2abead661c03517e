/*
 * Provides a UserModel from MemberListModule, feeding it the IRepositoryManager that
 * appManagerProvider yields at each get call. A module instance is kept because provideUserModel
 * is an instance method there, while the list and adapter methods are static.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemberListUserModelFactory implements Factory<UserModel> {
  private final MemberListModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public MemberListUserModelFactory(MemberListModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserModel get() {
    return provideUserModel(module, appManagerProvider.get());
  }

  public static MemberListUserModelFactory create(MemberListModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new MemberListUserModelFactory(module, appManagerProvider);
  }

  public static UserModel provideUserModel(MemberListModule instance, IRepositoryManager appManager) {
    // Each call creates a new UserModel in the module; NullPointerException is thrown if null ever
    // came back.
    return Preconditions.checkNotNull(instance.provideUserModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Returns a UserModel from InviteCodeModule for Dagger, built from the IRepositoryManager that
 * appManagerProvider yields at each get call. The module reference is required because
 * provideUserModel is not static there.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InviteCodeUserModelFactory implements Factory<UserModel> {
  private final InviteCodeModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public InviteCodeUserModelFactory(InviteCodeModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserModel get() {
    // Each call ends in new UserModel inside the module, so without an outer scope every injection
    // site gets its own model.
    return provideUserModel(module, appManagerProvider.get());
  }

  public static InviteCodeUserModelFactory create(InviteCodeModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new InviteCodeUserModelFactory(module, appManagerProvider);
  }

  public static UserModel provideUserModel(InviteCodeModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(instance.provideUserModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

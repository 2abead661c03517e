/*
 * Supplies UserModel instances from ReceiveAddressModule, which wraps the IRepositoryManager taken
 * from helperProvider in a new UserModel. The module object is stored because provideUserModel is
 * an instance method there.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModelAddressFactory implements Factory<UserModel> {
  private final ReceiveAddressModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public UserModelAddressFactory(ReceiveAddressModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public UserModel get() {
    // Each call resolves a manager and builds another model through the module; this factory
    // caches neither.
    return provideUserModel(module, helperProvider.get());
  }

  public static UserModelAddressFactory create(ReceiveAddressModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new UserModelAddressFactory(module, helperProvider);
  }

  public static UserModel provideUserModel(ReceiveAddressModule instance,
      IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(instance.provideUserModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Obtains a UserModel from GiftModule, passing the repository manager read from appManagerProvider
 * at each get call. A null module result is rejected with NullPointerException via
 * Preconditions.checkNotNull.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GiftUserModelFactory implements Factory<UserModel> {
  private final GiftModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public GiftUserModelFactory(GiftModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserModel get() {
    return provideUserModel(module, appManagerProvider.get());
  }

  /**
   * Only wraps the two arguments and touches neither until get runs, so the manager does not have
   * to exist yet when the factory is created.
   */
  public static GiftUserModelFactory create(GiftModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new GiftUserModelFactory(module, appManagerProvider);
  }

  public static UserModel provideUserModel(GiftModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(instance.provideUserModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

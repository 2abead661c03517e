/*
 * Hands Dagger a UserModel made by GiftRecordModule.provideUserModel, which wraps the
 * IRepositoryManager from appManagerProvider in a new UserModel on each call. The module object is
 * kept because that method is an instance method.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GiftRecordUserModelFactory implements Factory<UserModel> {
  private final GiftRecordModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public GiftRecordUserModelFactory(
      GiftRecordModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public UserModel get() {
    // No caching here, and each get constructs another UserModel. One-per-fragment sharing has to
    // come from scoping applied outside this class.
    return provideUserModel(module, appManagerProvider.get());
  }

  public static GiftRecordUserModelFactory create(
      GiftRecordModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new GiftRecordUserModelFactory(module, appManagerProvider);
  }

  public static UserModel provideUserModel(GiftRecordModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(instance.provideUserModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

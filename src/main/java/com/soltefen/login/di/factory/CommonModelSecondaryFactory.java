/*
 * Builds CommonModel instances for Dagger from LoginSecondaryModule, in the same way as the
 * LoginModule-based factory. get fetches the IRepositoryManager from its provider, passes it to
 * the module method, and fails with the stated message if the module returns null.
 */
package com.soltefen.login.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

public final class CommonModelSecondaryFactory implements Factory<CommonModel> {
  private final LoginSecondaryModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public CommonModelSecondaryFactory(LoginSecondaryModule module,
      Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CommonModel get() {
    return provideCommonModel(module, appManagerProvider.get());
  }

  public static CommonModelSecondaryFactory create(LoginSecondaryModule module,
      Provider<IRepositoryManager> appManagerProvider) {
    return new CommonModelSecondaryFactory(module, appManagerProvider);
  }

  /**
   * Static entry point that needs no factory instance; the same null check applies to direct
   * callers.
   */
  public static CommonModel provideCommonModel(LoginSecondaryModule module, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(module.provideCommonModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

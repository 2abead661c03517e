/*
 * Counterpart of the LoginModule-based LoginModel factory that draws on LoginSecondaryModule
 * instead. get resolves the repository manager from its provider each time, calls the module, and
 * refuses a null model.
 */
package com.soltefen.login.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.login.mvp.model.LoginModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModelSecondaryFactory implements Factory<LoginModel> {
  private final LoginSecondaryModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public LoginModelSecondaryFactory(LoginSecondaryModule module,
      Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public LoginModel get() {
    return provideLoginModel(module, appManagerProvider.get());
  }

  /**
   * create and the constructor are interchangeable: both only store the module and the provider,
   * so no repository manager is resolved until get runs.
   */
  public static LoginModelSecondaryFactory create(LoginSecondaryModule module,
      Provider<IRepositoryManager> appManagerProvider) {
    return new LoginModelSecondaryFactory(module, appManagerProvider);
  }

  public static LoginModel provideLoginModel(LoginSecondaryModule module, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(module.provideLoginModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

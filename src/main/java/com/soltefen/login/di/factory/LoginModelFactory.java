/*
 * Supplies LoginModel instances for Dagger. On every get it hands the IRepositoryManager from its
 * provider to LoginModule.provideLoginModel and rejects a null return.
 */
package com.soltefen.login.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.login.mvp.model.LoginModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModelFactory implements Factory<LoginModel> {
  private final LoginModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public LoginModelFactory(LoginModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public LoginModel get() {
    return provideLoginModel(module, appManagerProvider.get());
  }

  public static LoginModelFactory create(LoginModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new LoginModelFactory(module, appManagerProvider);
  }

  /**
   * A module method that returns null fails here with the given message, so a presenter's
   * loginModel field is never injected as null.
   */
  public static LoginModel provideLoginModel(LoginModule module, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(module.provideLoginModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

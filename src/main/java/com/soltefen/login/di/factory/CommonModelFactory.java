/*
 * Supplies CommonModel instances to Dagger by passing the IRepositoryManager from its provider to
 * LoginModule.provideCommonModel. A null result from the module fails the Preconditions check with
 * the stated message.
 */
package com.soltefen.login.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

public final class CommonModelFactory implements Factory<CommonModel> {
  private final LoginModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public CommonModelFactory(LoginModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CommonModel get() {
    // No instance is held here, and the provider is queried on every call, so each get runs the
    // module method again.
    return provideCommonModel(module, appManagerProvider.get());
  }

  public static CommonModelFactory create(LoginModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new CommonModelFactory(module, appManagerProvider);
  }

  public static CommonModel provideCommonModel(LoginModule module, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(module.provideCommonModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Creates an InviteMessageModel by fetching the repository manager from its provider and passing
 * it to InviteMessageModule.provideInviteMessageModel, which wraps it in a new model. The module
 * instance is stored because that provider method is not static. The proxy turns a null return
 * into a NullPointerException with the shown message, so the failure shows at injection time.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.InviteMessageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InviteMessageModelFactory implements Factory<InviteMessageModel> {
  private final InviteMessageModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public InviteMessageModelFactory(
      InviteMessageModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public InviteMessageModel get() {
    return proxyProvideInviteMessageModel(module, appManagerProvider.get());
  }

  public static InviteMessageModelFactory create(
      InviteMessageModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new InviteMessageModelFactory(module, appManagerProvider);
  }

  public static InviteMessageModel proxyProvideInviteMessageModel(
      InviteMessageModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideInviteMessageModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

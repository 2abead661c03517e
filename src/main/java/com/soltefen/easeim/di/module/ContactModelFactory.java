/*
 * Creates a ContactModel by passing the repository manager from its provider to
 * ContactModule.provideContactModel, which constructs a new ContactModel each time. The factory
 * itself never caches, so one instance per activity relies on the component applying the module's
 * activity scope around it. The proxy rejects null results with a NullPointerException.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.ContactModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactModelFactory implements Factory<ContactModel> {
  private final ContactModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public ContactModelFactory(
      ContactModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public ContactModel get() {
    return proxyProvideContactModel(module, appManagerProvider.get());
  }

  public static ContactModelFactory create(
      ContactModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new ContactModelFactory(module, appManagerProvider);
  }

  public static ContactModel proxyProvideContactModel(
      ContactModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideContactModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

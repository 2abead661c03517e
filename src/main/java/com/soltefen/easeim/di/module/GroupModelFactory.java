/*
 * Supplies a GroupModel through ChatModule.provideGroupModel, using the repository manager from
 * its provider. GroupModuleGroupModelFactory builds the same type from GroupModule, so which
 * factory serves a screen follows from the module its component installs. A null result makes the
 * proxy throw a NullPointerException.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.GroupModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupModelFactory implements Factory<GroupModel> {
  private final ChatModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public GroupModelFactory(ChatModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public GroupModel get() {
    return proxyProvideGroupModel(module, appManagerProvider.get());
  }

  public static GroupModelFactory create(
      ChatModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new GroupModelFactory(module, appManagerProvider);
  }

  public static GroupModel proxyProvideGroupModel(
      ChatModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideGroupModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

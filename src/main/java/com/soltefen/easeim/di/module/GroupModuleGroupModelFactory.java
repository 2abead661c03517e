/*
 * Creates a GroupModel through GroupModule.provideGroupModel, which constructs a new GroupModel
 * around the repository manager this factory fetches from its provider on each get(). The factory
 * caches nothing, so one GroupModel per activity depends on the component honouring GroupModule's
 * activity scope. The proxy throws a NullPointerException if the module returns null.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.GroupModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupModuleGroupModelFactory implements Factory<GroupModel> {
  private final GroupModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public GroupModuleGroupModelFactory(
      GroupModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public GroupModel get() {
    return proxyProvideGroupModel(module, appManagerProvider.get());
  }

  public static GroupModuleGroupModelFactory create(
      GroupModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new GroupModuleGroupModelFactory(module, appManagerProvider);
  }

  public static GroupModel proxyProvideGroupModel(
      GroupModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideGroupModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Obtains a CommonModel from SettingModule using the repository manager read from
 * appManagerProvider on each get call. It is one of four factories over SettingModule in this
 * package, alongside those for SettingModel, ToolModel and UserModel, and all four share the same
 * module and provider types.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;

public final class SettingCommonModelFactory implements Factory<CommonModel> {
  private final SettingModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public SettingCommonModelFactory(SettingModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CommonModel get() {
    return provideCommonModel(module, appManagerProvider.get());
  }

  public static SettingCommonModelFactory create(SettingModule module,
      javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new SettingCommonModelFactory(module, appManagerProvider);
  }

  public static CommonModel provideCommonModel(SettingModule instance, IRepositoryManager appManager) {
    // Null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideCommonModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

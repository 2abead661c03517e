/*
 * Yields a ToolModel from SettingModule, handing it the repository manager that appManagerProvider
 * returns at get time. The static provideToolModel lets the same call be made without a factory
 * object.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.jessyan.armscomponent.commonsdk.model.ToolModel;

public final class SettingToolModelFactory implements Factory<ToolModel> {
  /**
   * Kept because provideToolModel is called on the module instance rather than statically.
   */
  private final SettingModule module;

  private final javax.inject.Provider<IRepositoryManager> appManagerProvider;

  public SettingToolModelFactory(SettingModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public ToolModel get() {
    return provideToolModel(module, appManagerProvider.get());
  }

  public static SettingToolModelFactory create(SettingModule module, javax.inject.Provider<IRepositoryManager> appManagerProvider) {
    return new SettingToolModelFactory(module, appManagerProvider);
  }

  public static ToolModel provideToolModel(SettingModule instance, IRepositoryManager appManager) {
    // A null ToolModel from the module raises NullPointerException.
    return Preconditions.checkNotNull(instance.provideToolModel(appManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

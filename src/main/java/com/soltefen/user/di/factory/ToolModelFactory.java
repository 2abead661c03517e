/*
 * Supplies ToolModel instances by calling DataModule's provideToolModel with an IRepositoryManager
 * fetched from helperProvider on each get(). The module object is stored because that method is an
 * instance method.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.model.ToolModel;

public final class ToolModelFactory implements Factory<ToolModel> {
  private final DataModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public ToolModelFactory(DataModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public ToolModel get() {
    // The manager is resolved only here, per call, and a null model is rejected by the helper
    // below.
    return provideToolModel(module, helperProvider.get());
  }

  public static ToolModelFactory create(DataModule module, Provider<IRepositoryManager> helperProvider) {
    return new ToolModelFactory(module, helperProvider);
  }

  public static ToolModel provideToolModel(DataModule instance, IRepositoryManager helper) {
    return Preconditions.checkNotNull(instance.provideToolModel(helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies ToolModel instances through MediaModule's provideToolModel rather than DataModule's,
 * combining the stored module with the IRepositoryManager that helperProvider returns when get()
 * runs.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.armscomponent.commonsdk.model.ToolModel;

public final class ToolModelMediaFactory implements Factory<ToolModel> {
  private final MediaModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public ToolModelMediaFactory(MediaModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public ToolModel get() {
    return provideToolModel(module, helperProvider.get());
  }

  public static ToolModelMediaFactory create(MediaModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new ToolModelMediaFactory(module, helperProvider);
  }

  public static ToolModel provideToolModel(MediaModule instance, IRepositoryManager repositoryManager) {
    // A null model from MediaModule throws NullPointerException here, with the fixed message,
    // before reaching the injection site.
    return Preconditions.checkNotNull(instance.provideToolModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a ToolModel by passing the repository manager from its provider to
 * ModelModule.provideToolModel through the static proxy. No result is stored, so each get()
 * repeats the module call. A null return is converted into a NullPointerException with the shown
 * message, so the error appears during injection.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.integration.IRepositoryManager;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ToolModelFactory implements Factory<ToolModel> {
  private final ModelModule module;

  private final Provider<IRepositoryManager> appManagerProvider;

  public ToolModelFactory(
      ModelModule module, Provider<IRepositoryManager> appManagerProvider) {
    this.module = module;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public ToolModel get() {
    return proxyProvideToolModel(module, appManagerProvider.get());
  }

  public static ToolModelFactory create(
      ModelModule module, Provider<IRepositoryManager> appManagerProvider) {
    return new ToolModelFactory(module, appManagerProvider);
  }


  public static ToolModel proxyProvideToolModel(
      ModelModule instance, IRepositoryManager appManager) {
    return Preconditions.checkNotNull(
        instance.provideToolModel(appManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

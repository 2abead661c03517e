/*
 * Supplies RechargeModel instances through RechargeModule rather than CommonModule; the module
 * object and the manager provider are captured at construction and combined only when get() runs.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.RechargeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RechargeModelFactory implements Factory<RechargeModel> {
  private final RechargeModule module;

  /**
   * Held as a provider rather than a manager, so the manager is looked up on every get() call
   * instead of once at construction.
   */
  private final Provider<IRepositoryManager> helperProvider;

  public RechargeModelFactory(RechargeModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public RechargeModel get() {
    return provideRechargeModel(module, helperProvider.get());
  }

  public static RechargeModelFactory create(RechargeModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new RechargeModelFactory(module, helperProvider);
  }

  public static RechargeModel provideRechargeModel(RechargeModule instance,
      IRepositoryManager repositoryManager) {
    // Static entry point that calls the module with the given manager and rejects a null model.
    return Preconditions.checkNotNull(instance.provideRechargeModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies RechargeModel instances through CommonModule's provideRechargeModel, giving it the
 * IRepositoryManager that helperProvider returns on each get(). The factory keeps no model it
 * produced, so repeated get() calls reach the module method each time.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.RechargeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RechargeModelCommonFactory implements Factory<RechargeModel> {
  private final CommonModule module;

  private final Provider<IRepositoryManager> helperProvider;

  public RechargeModelCommonFactory(CommonModule module, Provider<IRepositoryManager> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public RechargeModel get() {
    return provideRechargeModel(module, helperProvider.get());
  }

  public static RechargeModelCommonFactory create(CommonModule module,
      Provider<IRepositoryManager> helperProvider) {
    return new RechargeModelCommonFactory(module, helperProvider);
  }

  public static RechargeModel provideRechargeModel(CommonModule instance,
      IRepositoryManager repositoryManager) {
    // Null results fail here with a NullPointerException carrying the fixed message.
    return Preconditions.checkNotNull(instance.provideRechargeModel(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies CoinRechargeAdapter instances by calling RechargeModule's instance method
 * provideCoinRechargeAdapter, which takes no dependencies, so the module object is the only state
 * this factory holds.
 */
package com.soltefen.user.di.factory;

import com.soltefen.user.mvp.ui.adapter.CoinRechargeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoinRechargeAdapterFactory implements Factory<CoinRechargeAdapter> {
  private final RechargeModule module;

  public CoinRechargeAdapterFactory(RechargeModule module) {
    this.module = module;
  }

  @Override
  public CoinRechargeAdapter get() {
    return provideCoinRechargeAdapter(module);
  }

  public static CoinRechargeAdapterFactory create(RechargeModule module) {
    return new CoinRechargeAdapterFactory(module);
  }

  public static CoinRechargeAdapter provideCoinRechargeAdapter(RechargeModule instance) {
    // A null from the module throws NullPointerException here, before the value reaches an
    // injection site.
    return Preconditions.checkNotNull(instance.provideCoinRechargeAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger module for the recharge screens. Both bindings are @ActivityScope, so each component that
 * installs it keeps one adapter and one model.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.RechargeModel;
import com.soltefen.user.mvp.ui.adapter.CoinRechargeAdapter;

import dagger.Module;
import dagger.Provides;

@Module
public class RechargeModule {

    @ActivityScope
    @Provides
    public CoinRechargeAdapter provideCoinRechargeAdapter() {
        return new CoinRechargeAdapter();
    }

    @ActivityScope
    @Provides
    public RechargeModel provideRechargeModel(IRepositoryManager repositoryManager) {
        return new RechargeModel(repositoryManager);
    }
}

/*
 * Dagger module for BalanceListComponent. It makes one UserModel and one BalanceRecordAdapter per
 * fragment-scoped component.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.ui.adapter.BalanceRecordAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

@Module
public class BalanceListModule {

    @FragmentScope
    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }

    @FragmentScope
    @Provides
    static BalanceRecordAdapter provideBalanceRecordAdapter() {
        return new BalanceRecordAdapter(new ArrayList<>());
    }
}

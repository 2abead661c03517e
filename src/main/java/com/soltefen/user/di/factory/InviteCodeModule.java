/*
 * Dagger module for fragment-scoped invite code objects: a UserModel over the repository manager,
 * an empty list of InviteCodeBean and an InviteCodeAdapter wrapping that list.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.InviteCodeBean;
import com.soltefen.user.mvp.ui.adapter.InviteCodeAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class InviteCodeModule {

    /**
     * Instance method, unlike the two static providers below, so its factory must hold a module
     * object.
     */
    @FragmentScope
    @Provides
    public UserModel provideUserModel(IRepositoryManager appManager) {
        return new UserModel(appManager);
    }

    @FragmentScope
    @Provides
    static List<InviteCodeBean> provideInviteCodeList() {
        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static InviteCodeAdapter provideInviteCodeAdapter(List<InviteCodeBean> list) {
        return new InviteCodeAdapter(list);
    }
}

/*
 * Dagger module for activity-scoped member list objects: a UserModel on the repository manager, an
 * empty UserBean list and a MemberListAdapter over it.
 */
package com.soltefen.user.di.factory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.ui.adapter.MemberListAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

@Module
public class MemberListModule {

    @ActivityScope
    @Provides
    public UserModel provideUserModel(IRepositoryManager appManager) {
        return new UserModel(appManager);
    }

    @ActivityScope
    @Provides
    static List<UserBean> provideMemberList() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static MemberListAdapter provideMemberListAdapter(List<UserBean> list) {
        return new MemberListAdapter(list);
    }
}

/*
 * Dagger module binding a UserModel over an IRepositoryManager, an empty UserBean list, and a
 * MemberListAdapter built on that list, all under @ActivityScope.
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
public class UserActivityModule {

    @ActivityScope
    @Provides
    public UserModel provideUserModel(IRepositoryManager repositoryManager) {
        return new UserModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    static List<UserBean> provideUserBeanList() {
        // Starts empty; because the binding is scoped, one component gives the adapter below and
        // other injection sites this single list.
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static MemberListAdapter provideMemberListAdapter(List<UserBean> userBeanList) {
        return new MemberListAdapter(userBeanList);
    }

}

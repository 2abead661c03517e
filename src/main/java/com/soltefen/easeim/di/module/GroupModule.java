/*
 * Supplies the group screens' model, a member list, the member list adapter and an avatar grid
 * adapter. The activity-scoped member list is created once per component, and that same object
 * goes into the member list adapter's constructor. The avatar adapter gets its own new list, so
 * the two adapters are never built on the same list object.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.GroupModel;
import com.soltefen.easeim.mvp.model.member.GroupMemberBean;
import com.soltefen.easeim.mvp.ui.adapter.GroupUserListAdapter;
import com.soltefen.easeim.mvp.ui.adapter.UserAvatarListAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class GroupModule {

    @Provides
    @ActivityScope
    public GroupModel provideGroupModel(IRepositoryManager repositoryManager) {
        return new GroupModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    static List<GroupMemberBean> provideGroupUserList() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static GroupUserListAdapter provideGroupUserListAdapter(List<GroupMemberBean> list) {
        return new GroupUserListAdapter(list);
    }

    /**
     * The member grid of the group info screen.
     */
    @ActivityScope
    @Provides
    static UserAvatarListAdapter provideUserAvatarListAdapter() {
        return new UserAvatarListAdapter(new ArrayList<>());
    }
}

/*
 * Supplies the invite message screen's model, an empty message list and an adapter over that list.
 * All three are activity-scoped, so one built component creates each of them once. The adapter is
 * constructed with the same list object that is handed to any other class injecting the list.
 */
package com.soltefen.easeim.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.InviteMessageModel;
import com.soltefen.easeim.mvp.ui.adapter.InviteMessageListAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.InviteMessage;

@Module
public class InviteMessageModule {

    @Provides
    @ActivityScope
    public InviteMessageModel provideInviteMessageModel(IRepositoryManager repositoryManager) {
        return new InviteMessageModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    static List<InviteMessage> provideInviteMessageList() {
        return new ArrayList<>();
    }

    @Provides
    @ActivityScope
    static InviteMessageListAdapter provideInviteMessageListAdapter(List<InviteMessage> messageList) {
        return new InviteMessageListAdapter(messageList);
    }

}

/*
 * Supplies the models and the conversation list and adapter pair for chat-related screens. Every
 * provision is activity-scoped, so one component instance hands out a single GroupModel,
 * ConversationModel, list and adapter. Both models are built over the app-wide IRepositoryManager.
 */
package com.soltefen.easeim.di.module;

import com.hyphenate.chat.EMConversation;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.soltefen.easeim.mvp.model.ConversationModel;
import com.soltefen.easeim.mvp.model.GroupModel;
import com.soltefen.easeim.mvp.ui.adapter.ConversationListAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatModule {

    @Provides
    @ActivityScope
    public GroupModel provideGroupModel(IRepositoryManager repositoryManager) {
        return new GroupModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public ConversationModel provideConversationModel(IRepositoryManager repositoryManager) {
        return new ConversationModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    static List<EMConversation> provideConversationList() {
        return new ArrayList<>();
    }

    /** One adapter per screen: the screen shows it and its presenter fills it. */
    @ActivityScope
    @Provides
    static ConversationListAdapter provideConversationListAdapter(List<EMConversation> conversationList) {
        return new ConversationListAdapter(conversationList);
    }
}

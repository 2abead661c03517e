/*
 * Provides static setters that each assign one dependency directly to a GroupListPresenter field.
 * Besides the shared error handler, application, image loader and app manager, they supply a group
 * model, a conversation model and an adapter. Because this class writes the fields itself, those
 * fields cannot be private, which ties this class to the presenter's package.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.soltefen.easeim.mvp.model.ConversationModel;
import com.soltefen.easeim.mvp.model.GroupModel;
import com.soltefen.easeim.mvp.ui.adapter.ConversationListAdapter;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GroupListPresenterInjector {

    /**
     * Each setter stores its value without a check; a null value is kept, and a null instance
     * throws NullPointerException.
     */
    public static void setErrorHandler(GroupListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(GroupListPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setImageLoader(GroupListPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(GroupListPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void setGroupModel(GroupListPresenter instance, GroupModel groupModel) {
        instance.groupModel = groupModel;
    }

    public static void setConversationModel(GroupListPresenter instance, ConversationModel conversationModel) {
        instance.conversationModel = conversationModel;
    }

    /**
     * The adapter stored here is a ConversationListAdapter, the same adapter type that
     * ConversationListPresenter receives.
     */
    public static void setAdapter(GroupListPresenter instance, ConversationListAdapter adapter) {
        instance.adapter = adapter;
    }
}

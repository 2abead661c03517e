/*
 * Provides static setters that each write one dependency straight into a field of a
 * ConversationListPresenter; ConversationListPresenterFactory calls them right after construction.
 * Because another class assigns these fields, they cannot be private, so this class has to stay in
 * the presenter's package unless those fields are public.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.soltefen.easeim.mvp.model.ContactModel;
import com.soltefen.easeim.mvp.model.ConversationModel;
import com.soltefen.easeim.mvp.ui.adapter.ConversationListAdapter;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ConversationListPresenterInjector {

    /**
     * Overwrites the field unconditionally: a null value is stored as is, and a null instance
     * throws NullPointerException.
     */
    public static void setErrorHandler(ConversationListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(ConversationListPresenter instance, Application application) {
        instance.application = application;
    }

    public static void setImageLoader(ConversationListPresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(ConversationListPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void setContactModel(ConversationListPresenter instance, ContactModel contactModel) {
        instance.contactModel = contactModel;
    }

    public static void setConversationModel(ConversationListPresenter instance, ConversationModel conversationModel) {
        instance.conversationModel = conversationModel;
    }

    /**
     * The factory calls this setter last, so the adapter is the final field filled before the
     * presenter is returned.
     */
    public static void setAdapter(ConversationListPresenter instance, ConversationListAdapter adapter) {
        instance.adapter = adapter;
    }
}

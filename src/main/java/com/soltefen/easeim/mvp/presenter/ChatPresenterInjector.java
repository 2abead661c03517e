/*
 * Static setters that write each dependency straight into a field of an already constructed
 * ChatPresenter. A factory or component calls them after the constructor and before the presenter
 * is used. Each method assigns exactly one field and does nothing else, so the order of the calls
 * does not matter. Passing null simply stores null. The assignments compile only because these
 * classes share a package.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.soltefen.easeim.mvp.model.ChatModel;
import com.soltefen.easeim.mvp.model.ContactModel;
import com.soltefen.easeim.mvp.model.GroupModel;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.GiftModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Field injection helper for {@link ChatPresenter}.
 */

public final class ChatPresenterInjector {

    /**
     * Every method here has the same shape: the presenter comes first and the value second. A
     * later call for the same field overwrites the earlier value.
     */
    public static void injectErrorHandler(ChatPresenter chatPresenter, RxErrorHandler handler) {
        chatPresenter.errorHandler = handler;
    }

    public static void injectApplication(ChatPresenter chatPresenter, Application application) {
        chatPresenter.application = application;
    }

    public static void injectImageLoader(ChatPresenter chatPresenter, ImageLoader imageLoader) {
        chatPresenter.imageLoader = imageLoader;
    }

    public static void injectAppManager(ChatPresenter chatPresenter, AppManager appManager) {
        chatPresenter.appManager = appManager;
    }

    public static void injectCommonModel(ChatPresenter chatPresenter, CommonModel commonModel) {
        chatPresenter.commonModel = commonModel;
    }

    public static void injectToolModel(ChatPresenter chatPresenter, ToolModel toolModel) {
        chatPresenter.toolModel = toolModel;
    }

    public static void injectContactModel(ChatPresenter chatPresenter, ContactModel contactModel) {
        chatPresenter.contactModel = contactModel;
    }

    public static void injectGroupModel(ChatPresenter chatPresenter, GroupModel groupModel) {
        chatPresenter.groupModel = groupModel;
    }

    public static void injectChatModel(ChatPresenter chatPresenter, ChatModel chatModel) {
        chatPresenter.chatModel = chatModel;
    }

    public static void injectGiftModel(ChatPresenter chatPresenter, GiftModel giftModel) {
        chatPresenter.giftModel = giftModel;
    }
}

/*
 * Reloads the group conversations each time the screen resumes. The joined groups come from the IM
 * server and feed getGroupConversations, and the result replaces the injected adapter's data.
 * Pinning runs the same reload, so the list shows the new pin state after toggleTop. Opening a
 * chat first fetches the group's details from the backend and passes them to showChatDetail; on
 * failure only the message is shown.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.easeim.mvp.contract.ChatContract;
import com.soltefen.easeim.mvp.model.ConversationModel;
import com.soltefen.easeim.mvp.model.GroupModel;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;
import com.soltefen.easeim.mvp.ui.adapter.ConversationListAdapter;


import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * My groups: the conversations of the groups the user belongs to (asked of the IM server), and
 * opening one (the group's details come from the backend first).
 */
@ActivityScope
public class GroupListPresenter extends BasePresenter<IModel, ChatContract.ChatView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    GroupModel groupModel;
    @Inject
    ConversationModel conversationModel;
    @Inject
    ConversationListAdapter adapter;

    @Inject
    public GroupListPresenter(ChatContract.ChatView rootView) {
        super(rootView);
    }

    /**
     * Runs on every ON_RESUME, so coming back to the screen reloads the list. clearChatHistory
     * runs in doFinally after any outcome while the view is attached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void refreshGroupList() {
        groupModel.getJoinedGroups()
                .concatMap(response -> conversationModel.getGroupConversations(response.getResult()))
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.clearChatHistory();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<EMConversation>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<EMConversation>> response) {
                        adapter.setNewData(response.getResult());
                    }
                });
    }

    /**
     * Runs with a loading indicator. The chat opens only once the details load; a failure shows
     * the message and stays on the list.
     */
    public void openChat(String groupImId) {
        groupModel.getGroupDetail(groupImId)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ChatRoomInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ChatRoomInfo> response) {
                        if (response.isSuccess()) {
                            mRootView.showChatDetail(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /** Pins the group, or unpins a pinned one. */
    public void setTop(EMConversation conversation) {
        conversationModel.toggleTop(conversation);
        // Runs the same chain as ON_RESUME, so the row's new pin state appears.
        refreshGroupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // groupModel, conversationModel and adapter are not cleared.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

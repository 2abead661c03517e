/*
 * Keeps the conversation list and its header counts in step with the IM client. Pinning, deleting,
 * a new message and a group change all end in loadConversations, which reloads the whole list into
 * the adapter and recomputes the group unread total from it. The new-friend count comes from
 * InviteMessageManager instead, and is read again on return to the tab and on contact events. The
 * @Subscriber methods are reached by tag through the event bus, not called directly.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.easeim.mvp.contract.VideoCallContract;
import com.soltefen.easeim.mvp.model.ContactModel;
import com.soltefen.easeim.mvp.model.ConversationModel;
import com.soltefen.easeim.mvp.ui.adapter.ConversationListAdapter;

import org.simple.eventbus.Subscriber;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.db.InviteMessageManager;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The conversation tab: fills the shared adapter with the conversations, pins and deletes them,
 * and gives the header rows their counts (new friends: showCallStatus, group messages:
 * setCameraState, a new system notice: switchCamera). The list follows the IM events that
 * ImManager posts.
 */
public class ConversationListPresenter extends BasePresenter<IModel, VideoCallContract.VideoCallView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    ContactModel contactModel;
    @Inject
    ConversationModel conversationModel;
    /**
     * Replaced as a whole by every loadConversations.
     */
    @Inject
    ConversationListAdapter adapter;

    @Inject
    public ConversationListPresenter(VideoCallContract.VideoCallView rootView) {
        super(rootView);
    }

    /**
     * Replaces the adapter's data with all conversations, then passes the unread total of the
     * group chats alone to setCameraState. pauseCall runs after success, error or disposal, as
     * long as the view is still attached.
     */
    public void loadConversations() {
        conversationModel.getConversations()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.pauseCall();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<EMConversation>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<EMConversation>> response) {
                        adapter.setNewData(response.getResult());
                        mRootView.setCameraState(groupUnreadCount(response.getResult()));
                    }
                });
    }

    /**
     * Sums unread messages over group chats only. For example, a group with 3 unread, a one-to-one
     * chat with 5 and another group with 2 give 5. An empty list gives 0.
     */
    private static int groupUnreadCount(List<EMConversation> conversations) {
        int count = 0;
        for (EMConversation conversation : conversations) {
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /** Header counts and the list again (on every return to the tab). */
    public void loadUnreadCounts() {
        // The new-friend count is read synchronously and shown before the list reload starts.
        mRootView.showCallStatus(InviteMessageManager.getInstance().getUnreadCount());
        loadConversations();
    }

    /** Pins the conversation, or unpins a pinned one. */
    public void setTop(EMConversation conversation) {
        // The pin state changes first, so the reload that follows shows it.
        conversationModel.toggleTop(conversation);
        loadConversations();
    }

    public void deleteConversation(String conversationId) {
        // The second argument also deletes the conversation's messages in the IM client; the list
        // is then reloaded to drop the row.
        EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
        loadConversations();
    }

    /**
     * The tag argument is not used; any post with this tag reloads the list.
     */
    @Subscriber(tag = "imnew_message")
    private void onNewMessage(String tag) {
        loadConversations();
    }

    /**
     * The tag must match the poster's string exactly, spelling included, or this handler never
     * runs.
     */
    @Subscriber(tag = "imgroup_chanaged")
    private void onGroupChanged(String tag) {
        loadConversations();
    }

    @Subscriber(tag = "imcontact_changed")
    private void onContactChanged(String tag) {
        // Only the header count is refreshed here; the conversation list is left as it is.
        mRootView.showCallStatus(InviteMessageManager.getInstance().getUnreadCount());
    }

    @Subscriber(tag = "imnew_system_message")
    private void onNewSystemMessage(String tag) {
        // No count is read here; the view is only told that a notice arrived.
        mRootView.switchCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // contactModel, conversationModel and adapter are not cleared.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

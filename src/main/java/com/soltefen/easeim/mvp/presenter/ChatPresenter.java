/*
 * Drives a chat screen. initConversation binds the presenter to one SDK conversation. resume and
 * pause attach and detach a listener that redraws the list on incoming or recalled messages. Every
 * send funnels into sendMessage, which stamps the chat type and sender profile before handing the
 * message to the SDK. Server-backed steps (user info, group detail, video upload, gifts, call
 * requests) run as model Observables tied to the view's lifecycle, with stream errors going to the
 * RxErrorHandler. imId, chatType and conversation are shared state that initConversation sets and
 * most methods read, so it must run first.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.exceptions.HyphenateException;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.easeim.mvp.contract.CallApplyContract;
import com.soltefen.easeim.mvp.model.ChatModel;
import com.soltefen.easeim.mvp.model.ContactModel;
import com.soltefen.easeim.mvp.model.GroupModel;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;

import org.json.JSONArray;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.GiftModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * One conversation (chatType 1 one-to-one, 2 group, 3 chat room): sends text, @-mentions, voice,
 * pictures, videos (uploaded to the file host first) and gifts (paid on the server first); recalls,
 * deletes and resends messages; asks the server for a call's price; loads the group's details.
 * Every message sent carries the sender's userId, nickname and avatarUrl. The view's
 * resetCallState / refreshCallState redraw the list (with / without scrolling to the end),
 * hideEmptyState ends the pull-to-load, showEmptyState shows the no-balance dialog.
 */
@ActivityScope
public class ChatPresenter extends BasePresenter<IModel, CallApplyContract.CallApplyView> {
    /** The server's answer to a call request or a gift the user cannot pay for. */
    private static final int NO_BALANCE_CALL = 3;
    private static final int NO_BALANCE_GIFT = -1;

    /**
     * Framework services injected by field. onDestroy nulls several of them so this presenter
     * stops holding them once the screen ends.
     */
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    /**
     * Models from the component's modules. Each call returns an Observable that the methods below
     * compose and subscribe to.
     */
    @Inject
    CommonModel commonModel;
    @Inject
    ToolModel toolModel;
    @Inject
    ContactModel contactModel;
    @Inject
    GroupModel groupModel;
    @Inject
    ChatModel chatModel;
    @Inject
    GiftModel giftModel;

    /**
     * Set by initConversation. It is the receiver of every message built here and the sender
     * filter in the listener.
     */
    private String imId;
    /**
     * Holds 1, 2 or 3. It picks the conversation type in initConversation and the chat type
     * stamped in sendMessage.
     */
    private int chatType;
    /**
     * Stays null until initConversation runs with a non-null imId.
     */
    private EMConversation conversation;
    /**
     * Written by requestCallToken midway through applyCall, so onNext can hand the price info to
     * the view together with the token.
     */
    private CallApplyInfo applyInfo;

    @Inject
    public ChatPresenter(CallApplyContract.CallApplyView rootView) {
        super(rootView);
    }

    public void initConversation(String imId, int chatType) {
        this.imId = imId;
        this.chatType = chatType;
        // With a null imId the conversation is left untouched, and hasConversation then tells
        // whether one exists.
        if (imId != null) {
            // chatType is a 1-based index into the SDK's conversation types, so chatType 2 takes
            // the second value. Zero or a value past the end throws
            // ArrayIndexOutOfBoundsException. The true flag creates the conversation locally if it
            // is missing.
            conversation = EMClient.getInstance().chatManager().getConversation(imId,
                    EMConversation.EMConversationType.values()[chatType - 1], true);
        }
    }

    public boolean hasConversation() {
        return conversation != null;
    }

    /**
     * A single final instance, so pause removes exactly the listener that resume added.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // The first message from the open chat's id triggers one redraw with scrolling.
                // The return ends the loop, because one resetCallState covers the whole batch.
                if (imId.equals(message.getUserName())) {
                    mRootView.resetCallState();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            // No id filter is applied here, so a recall in any conversation redraws this list
            // without scrolling.
            mRootView.refreshCallState();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Must be paired with pause. Otherwise the SDK keeps a reference to this presenter and calls
     * its view after the screen has gone.
     */
    public void resume() {
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void pause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    public void getUserInfo(String imId) {
        // The profile is cached before it is shown, so later rows can resolve this user locally. A
        // failed or empty answer changes nothing.
        commonModel.getUserInfo(imId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserBean> response) {
                        if (response.isSuccess() && response.getResult() != null) {
                            UserBeanCache.getInstance().saveUserBean(response.getResult());
                            mRootView.showUserInfo(response.getResult());
                        }
                    }
                });
    }

    public void loadGroupDetail(String imId) {
        groupModel.getGroupDetail(imId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ChatRoomInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ChatRoomInfo> response) {
                        // Only a successful answer is shown and cached. Other statuses are dropped
                        // silently; only stream errors reach the error handler.
                        if (response.isSuccess()) {
                            mRootView.showGroupDetail(response.getResult());
                            // members not cached yet, so their rows show their names
                            for (UserBean member : response.getResult().getUserList()) {
                                // Existing cache entries are never overwritten, so an already
                                // cached profile wins over the group's copy.
                                if (UserBeanCache.getInstance().getUserBean(member.getImId()) == null) {
                                    UserBeanCache.getInstance().saveUserBean(member);
                                }
                            }
                            // refreshCallState redraws rows with the newly cached names without
                            // moving the scroll position.
                            mRootView.refreshCallState();
                        }
                    }
                });
    }

    public void loadMoreMessages() {
        if (conversation != null) {
            List<EMMessage> loaded = conversation.getAllMessages();
            // Loads up to 20 older messages from the local database, starting before the oldest
            // one already loaded; when nothing is loaded, null is passed as the start id. The view
            // is redrawn and the pull gesture ended even without a conversation.
            conversation.loadMoreMsgFromDB(loaded.isEmpty() ? null : loaded.get(0).getMsgId(), 20);
        }
        mRootView.refreshCallState();
        mRootView.hideEmptyState();
    }

    public void sendTextMessage(String content) {
        // imId is the receiver; sendMessage then sets the chat type.
        sendMessage(EMMessage.createTxtSendMessage(content, imId));
    }

    public void sendAtMessage(String content, List<String> atUserIds) {
        EMMessage message = EMMessage.createTxtSendMessage(content, imId);
        // Mentioned ids go into the SDK's @-list attribute as a JSON array. The helper's pending
        // mention list is cleared after sending, so the next message starts with none.
        message.setAttribute(EaseAtMessageHelper.AT_LIST_ATTRIBUTE, new JSONArray(atUserIds));
        sendMessage(message);
        EaseAtMessageHelper.get().cleanToAtUserList();
    }

    public void sendAtAllMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, imId);
        // Same as sendAtMessage, except the attribute holds the SDK's @-all value instead of ids.
        message.setAttribute(EaseAtMessageHelper.AT_LIST_ATTRIBUTE, EaseAtMessageHelper.AT_ALL_VALUE);
        sendMessage(message);
        EaseAtMessageHelper.get().cleanToAtUserList();
    }

    public void sendEmojiconMessage(String name, String identityCode) {
        // The text body is the name in brackets, e.g. "smile" becomes "[smile]". The two
        // attributes mark the message as a big emoji and carry its code.
        EMMessage message = EMMessage.createTxtSendMessage("[" + name + "]", imId);
        message.setAttribute("em_is_big_expression", true);
        message.setAttribute("em_expression_id", identityCode);
        sendMessage(message);
    }

    public void sendVoiceMessage(String filePath, int length) {
        sendMessage(EMMessage.createVoiceSendMessage(filePath, length, imId));
    }

    public void sendImageMessage(String imagePath) {
        // false asks the SDK not to send the original full-size image.
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, imId));
    }

    /** Uploads the video to the file host, then sends its address (message_type 4, video_url). */
    public void sendVideoMessage(String videoPath) {
        // Step one fetches a value that is passed to uploadImage along with the video file.
        commonModel.getContent()
                .concatMap(response -> {
                    if (!response.isSuccess()) {
                        // Throwing inside concatMap turns a failed first step into onError, so the
                        // error handler reports it and no upload starts.
                        throw new Exception(response.getMessage());
                    }
                    return toolModel.uploadImage(response.getResult(), new File(videoPath));
                })
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            // The text body is a placeholder; message_type 4 and video_url carry
                            // the content. After a failed upload, the result string is shown as
                            // the error.
                            EMMessage message = EMMessage.createTxtSendMessage("[视频]", imId);
                            message.setAttribute("message_type", 4);
                            message.setAttribute("video_url", response.getResult());
                            sendMessage(message);
                        } else {
                            mRootView.showErrorMessage(response.getResult());
                        }
                    }
                });
    }

    public void getGiftList() {
        giftModel.getGiftList()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<GiftBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<GiftBean>> response) {
                        if (response.isSuccess()) {
                            mRootView.showGiftList(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /** Pays for the gift on the server, then sends the gift message (message_type 2). */
    public void sendGift(GiftBean gift, int count) {
        // The message goes out only after the server accepts the gift.
        giftModel.sendGift(imId, gift.getId(), count)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Double>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Double> response) {
                        if (response.isSuccess()) {
                            // For the gift "Rose" with count 3, the body reads "[礼物]Rosex3". The
                            // id is sent as a string and the count as an int.
                            EMMessage message = EMMessage.createTxtSendMessage("[礼物]" + gift.getName() + "x" + count, imId);
                            message.setAttribute("message_type", 2);
                            message.setAttribute("gift_id", String.valueOf(gift.getId()));
                            message.setAttribute("gift_name", gift.getName());
                            message.setAttribute("gift_icon_url", gift.getIconUrl());
                            message.setAttribute("gift_count", count);
                            sendMessage(message);
                        } else if (response.getStatus() == NO_BALANCE_GIFT) {
                            mRootView.showEmptyState();
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /** type 1 voice, 2 video: the price and call tag, then the call token, then the view asks to confirm. */
    public void applyCall(String imId, int type) {
        // Two chained requests: the price info, then a token query. concatMap starts the second
        // only after the first emits. When the first fails, requestCallToken returns an empty
        // stream, so onNext never fires and that method's completion handler informs the user
        // instead.
        commonModel.getCallApplyInfo(imId, type)
                .concatMap(this::requestCallToken)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            // applyInfo was stored by requestCallToken earlier in this same chain.
                            mRootView.showCallApplyResult(imId, type, applyInfo, response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private Observable<BaseResponse<String>> requestCallToken(BaseResponse<CallApplyInfo> response) {
        if (!response.isSuccess()) {
            // empty() completes without items, and observeOn moves the completion to the main
            // thread, where the view calls run. Status 3 opens the no-balance dialog; any other
            // failure shows the server text.
            return Observable.<BaseResponse<String>>empty()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        if (response.getStatus() == NO_BALANCE_CALL) {
                            mRootView.showEmptyState();
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    });
        }
        // Stored before the token request so onNext can pair the price info with the token.
        // queryString is given the logged-in user's token.
        applyInfo = response.getResult();
        return commonModel.queryString(UserManager.getInstance().getToken());
    }

    public void resendMessage(EMMessage message) {
        // Sends the same message object again without going through sendMessage. A message first
        // sent that way already carries its chat type and sender attributes.
        EMClient.getInstance().chatManager().sendMessage(message);
        mRootView.refreshCallState();
    }

    /** Takes the message back; the conversation keeps a line saying so. */
    public void recallMessage(EMMessage message) {
        try {
            // If the SDK refuses the recall it throws HyphenateException; the notice below is then
            // never saved, and the exception's description is shown.
            EMClient.getInstance().chatManager().recallMessage(message);
            // Builds a local-only notice with the recalled message's receiver, chat type and time,
            // so it takes that message's place in the ordering. It is marked message_recall and
            // SUCCESS, then saved without being sent.
            EMMessage notice = EMMessage.createSendMessage(EMMessage.Type.TXT);
            notice.addBody(new EMTextMessageBody("你撤回了一条消息"));
            notice.setTo(message.getTo());
            notice.setChatType(message.getChatType());
            notice.setMsgTime(message.getMsgTime());
            notice.setAttribute("message_recall", true);
            notice.setStatus(EMMessage.Status.SUCCESS);
            EMClient.getInstance().chatManager().saveMessage(notice);
            mRootView.refreshCallState();
        } catch (HyphenateException e) {
            mRootView.showMessage(e.getDescription());
        }
    }

    public void deleteMessage(EMMessage message) {
        // Removes the message only from the local conversation, so initConversation must already
        // have set one.
        conversation.removeMessage(message.getMsgId());
        mRootView.refreshCallState();
    }

    private void sendMessage(EMMessage message) {
        // Types 2 and 3 are set explicitly; for 1 or any other value, the message keeps the chat
        // type it was created with.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        UserBean me = UserManager.getInstance().getUser();
        // Without a logged-in user, the message goes out with no sender attributes.
        if (me != null) {
            message.setAttribute("userId", me.getId());
            message.setAttribute("nickname", me.getNickname());
            message.setAttribute("avatarUrl", me.getAvatarUrl());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The view redraws with scrolling right after the hand-off, without waiting for the send
        // to finish.
        mRootView.resetCallState();
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first; then these fields are nulled so this presenter no longer
        // references the screen's services.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

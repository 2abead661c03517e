/*
 * Implements the shared IMService on top of the Hyphenate EMClient, and other modules find it by
 * its ARouter path. Methods that touch the SDK return Observables that do their work on
 * subscription and report through a BaseResponse instead of onError. Status 1 means success; any
 * other status carries the SDK's error code and text. Messages are built first and then passed to
 * send, which waits for the SDK's delivery callback. Both call methods go through openCall, which
 * packs a CallInfo and opens the voice or video screen.
 */
package com.soltefen.easeim.component.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.soltefen.easeim.app.ImManager;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;
import me.jessyan.armscomponent.commonsdk.entity.CallInfo;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

/**
 * The IM module's service for the other modules: IM sign-in, friend requests and the friend status (1 = friend),
 * the call screens, and the new-message notification switch.
 */
@Route(path = "/im/service/IMService")
public class IMServiceImpl implements IMService {

    /**
     * Read with a default of true, so notifications are on until the switch is first saved.
     */
    private static final String NOTIFY_KEY = "new_msg_notify";

    @Override
    public void init(Context context) {
        // All SDK setup happens in ImManager; this only passes the context on.
        ImManager.getInstance().init2(context);
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        SPUtils.getInstance("share_data").put(NOTIFY_KEY, enabled);
    }

    @Override
    public boolean isConnected2() {
        // Reports a login the SDK remembers from before, which lasts until logout. It does not
        // report a live connection.
        return EMClient.getInstance().isLoggedInBefore();
    }

    @Override
    public boolean isNotificationEnabled() {
        return SPUtils.getInstance("share_data").getBoolean(NOTIFY_KEY, true);
    }

    @Override
    public void disconnect() {
        // Passing true also unbinds the push token. With no callback, the outcome of the logout is
        // not reported.
        EMClient.getInstance().logout(true, null);
    }

    @Override
    public void call(String id, int mode, String callTag, String token) {
        // No context and request code 0 mean this always takes the router path and gets no result
        // back. Avatar and nickname stay null.
        openCall(null, id, mode, callTag, token, null, null, 0);
    }

    @Override
    public void startCall(String id, int mode, String avatar, String nickname, String token, String roomId, Context context, int requestCode) {
        // MatchingPresenter passes the call tag, the invitation id, the avatar and the nickname in this order.
        openCall(context, id, mode, avatar, nickname, token, roomId, requestCode);
    }

    /** Opens the voice (mode 1) or video (mode 2) call screen as the caller. */
    private void openCall(Context context, String imId, int mode, String callTag, String agoraToken,
                          String avatar, String nickname, int requestCode) {
        // isDial 0 marks this side as the caller; the incoming-call receiver sets 1.
        CallInfo callInfo = new CallInfo();
        callInfo.setIsDial(0);
        callInfo.setImId(imId);
        callInfo.setCallTag(callTag);
        callInfo.setAgoraToken(agoraToken);
        callInfo.setAvatar(avatar);
        callInfo.setNickname(nickname);
        // Mode 2 maps to call type 1 and the video screen. Every other mode, 1 included, maps to 0
        // and the voice screen, so mode 3 also opens a voice call.
        callInfo.setCallType(mode == 2 ? 1 : 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("call_info", callInfo);
        String path = mode == 2 ? "/im/VideoCallBetaActivity" : "/im/VoiceCallBetaActivity";
        // Only an Activity with a positive request code can receive a result. In that case the
        // screen is started directly by class name with startActivityForResult. Otherwise the
        // router opens it by path and no result comes back.
        if (context instanceof Activity && requestCode > 0) {
            Intent intent = new Intent();
            intent.setClassName(context, mode == 2 ? "com.soltefen.easeim.mvp.ui.activity.VideoCallBetaActivity"
                    : "com.soltefen.easeim.mvp.ui.activity.VoiceCallBetaActivity");
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            RouterUtils.navigation(context, path, bundle);
        }
    }

    @Override
    public Observable<BaseResponse> login(String id, String password) {
        // Each outcome emits one response and completes the stream. On failure the SDK's code
        // becomes the status, and its text is prefixed for display.
        return Observable.create(emitter -> EMClient.getInstance().login(id, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                emitter.onNext(response(1, "登录成功"));
                emitter.onComplete();
            }

            @Override
            public void onError(int code, String error) {
                emitter.onNext(response(code, "聊天服务登录失败: " + error));
                emitter.onComplete();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        }));
    }

    @Override
    public Observable<BaseResponse> addContact(String id, String reason) {
        // fromCallable runs the blocking SDK call on the subscribing thread, so the caller picks
        // the scheduler. The SDK's exception is turned into a response carrying its error code.
        return Observable.fromCallable(() -> {
            try {
                EMClient.getInstance().contactManager().addContact(id, reason);
                return response(1, "好友申请已发送");
            } catch (HyphenateException e) {
                return response(e.getErrorCode(), e.getDescription());
            }
        });
    }

    @Override
    public Observable<BaseResponse> sendVoiceMessage(String id, String filePath) {
        // The voice length is sent as 0. The message is created on subscription and then handed to
        // send.
        return Observable.fromCallable(() -> EMMessage.createVoiceSendMessage(filePath, 0, id)).flatMap(IMServiceImpl::send);
    }

    @Override
    public Observable<BaseResponse> sendGiftMessage(String id, GiftBean giftBean, int count) {
        return Observable.fromCallable(() -> {
            // The body names the gift and count, so "Rose" with count 3 gives "[礼物]Rosex3". The
            // attributes carry the gift's data, with message_type 2.
            EMMessage message = EMMessage.createTxtSendMessage("[礼物]" + giftBean.getName() + "x" + count, id);
            message.setAttribute("message_type", 2);
            message.setAttribute("gift_id", String.valueOf(giftBean.getId()));
            message.setAttribute("gift_name", giftBean.getName());
            message.setAttribute("gift_icon_url", giftBean.getIconUrl());
            message.setAttribute("gift_count", count);
            // the sender, as every chat message carries it (see ChatPresenter)
            UserBean me = UserManager.getInstance().getUser();
            if (me != null) {
                message.setAttribute("userId", me.getId());
                message.setAttribute("nickname", me.getNickname());
                message.setAttribute("avatarUrl", me.getAvatarUrl());
            }
            return message;
        }).flatMap(IMServiceImpl::send);
    }

    @Override
    public Observable<BaseResponse<Integer>> loadFriendStatus(String id) {
        return Observable.fromCallable(() -> {
            BaseResponse<Integer> response = new BaseResponse<>();
            try {
                // Fetches the whole contact list from the server and checks membership: the result
                // is 1 if the id is in it, else 0. On failure the result stays unset and the
                // status holds the SDK's code.
                response.setResult(EMClient.getInstance().contactManager().getAllContactsFromServer().contains(id) ? 1 : 0);
                response.setStatus(1);
            } catch (HyphenateException e) {
                response.setStatus(e.getErrorCode());
                response.setMessage(e.getDescription());
            }
            return response;
        });
    }

    @Override
    public Observable<BaseResponse<Integer>> loadTotalUnreadCount() {
        return Observable.fromCallable(() -> {
            BaseResponse<Integer> response = new BaseResponse<>();
            // The status here is always 1, since no error path is caught.
            response.setStatus(1);
            response.setResult(EMClient.getInstance().chatManager().getUnreadMessageCount());
            return response;
        });
    }

    private static Observable<BaseResponse> send(EMMessage message) {
        // The status callback is set before sendMessage so an early outcome is not missed. Each
        // outcome emits one response and completes; success gives status 1 with empty text.
        return Observable.create(emitter -> {
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    emitter.onNext(response(1, ""));
                    emitter.onComplete();
                }

                @Override
                public void onError(int code, String error) {
                    emitter.onNext(response(code, error));
                    emitter.onComplete();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            EMClient.getInstance().chatManager().sendMessage(message);
        });
    }

    /**
     * A BaseResponse with no result, used wherever only a status and text are reported.
     */
    private static BaseResponse response(int status, String message) {
        BaseResponse response = new BaseResponse();
        response.setStatus(status);
        response.setMessage(message);
        return response;
    }
}

/*
 * Base activity for voice or video calls made through the Hyphenate call manager. initData reads
 * the call extras, installs a push provider that messages an offline callee, binds the socket
 * service when a call tag is present, and resolves the remote user; on incoming calls it prefers
 * the caller's profile JSON carried in the session extension. Call actions are posted as message
 * codes to a handler on its own background thread, so they run one at a time off the UI thread.
 * Subclasses set shared fields such as callState, callType and durationText, and saveCallRecord
 * reads them to write a local chat message and a call record. releaseResources tears everything
 * down at most once per resume and finally posts MSG_RELEASE, which ends the call and stops the
 * handler thread.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallSession;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;
import com.soltefen.easeim.R;
import com.soltefen.easeim.call.helper.CallNotifier;

import me.jessyan.armscomponent.commonsdk.db.CallRecordManager;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.CallRecordEntity;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.socket.SocketMessageService;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import org.simple.eventbus.Subscriber;

/**
 * Describe 抽象的带信息展示语音或者视频通话
 */
@SuppressLint("Registered")
public abstract class CallActivity<P extends IPresenter> extends BaseActivity<P> {

    protected Context context;
    protected AudioManager audioManager;
    protected SoundPool soundPool;
    protected Ringtone ringtone;
    /**
     * soundPool and soundId are never assigned in this class; playCallSound catches the failure
     * and returns -1 while soundPool is still null.
     */
    protected int soundId;
    protected EMCallStateChangeListener callStateListener;
    /**
     * Registered with the call manager in initData and cleared in releaseResources, so only one
     * screen's provider is active at a time.
     */
    EMCallManager.EMCallPushProvider pushProvider;

    protected boolean isIncomingCall;
    protected String remoteImId;
    protected UserBean remoteUser;

    // 定义消息
    protected final int MSG_VIDEO_CALL = 0;
    /**
     * These are the what values handleMessage switches on. They must stay distinct, because case
     * labels in one switch cannot repeat and MSG_RELEASE purges pending messages by code.
     */
    protected final int MSG_VOICE_CALL = 1;
    protected final int MSG_ANSWER = 2;
    protected final int MSG_REJECT = 3;
    protected final int MSG_END = 4;
    protected final int MSG_RELEASE = 5;
    protected final int MSG_SWITCH_CAMERA = 6;

    /**
     * When callTag is non-empty, initData binds SocketMessageService and passes it the tag;
     * messageId becomes the id of the message saveCallRecord stores.
     */
    protected String callTag;
    protected String messageId;

    protected CallNotifier callNotifier;
    protected SocketMessageService.LocalBinder socketService;
    /**
     * isServiceBound holds the bindService result, so unbinding happens only if binding was
     * accepted; isReleased makes releaseResources a no-op on a repeat call, for example from
     * onDestroy after an earlier explicit release.
     */
    private boolean isServiceBound;
    private boolean isReleased;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        // This goes through the getSystemService override below, so the AudioManager comes from
        // the application context.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // When the callee is offline, the provider sends a text message flagged for push and
        // tagged with the call type. It then deletes that message from the local conversation
        // whether sending succeeded or failed, so it never stays in chat history.
        pushProvider = new EMCallManager.EMCallPushProvider() {

            void removeMessage(EMMessage message, String to) {
                // The conversation is looked up by the message's recipient, which is the same to
                // passed to createTxtSendMessage.
                EMClient.getInstance().chatManager().getConversation(message.getTo()).removeMessage(message.getMsgId());
            }

            @Override
            public void onRemoteOffline(final String to) {
                EMLog.d("CallActivity", "onRemoteOffline, to:" + to);

                final EMMessage message = EMMessage.createTxtSendMessage("You have an incoming call", to);
                // set push extension
                message.setAttribute("em_apns_ext", true);
                // set call type, video or voice
                message.setAttribute("is_voice_call", callType == 0);
                message.setMessageStatusCallback(new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        EMLog.d("CallActivity", "onRemoteOffline success");
                        removeMessage(message, to);
                    }

                    @Override
                    public void onError(int code, String error) {
                        EMLog.d("CallActivity", "onRemoteOffline Error");
                        removeMessage(message, to);
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                });
                // send message
                EMClient.getInstance().chatManager().sendMessage(message);
            }

        };
        EMClient.getInstance().callManager().setPushProvider(pushProvider);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras call_tag, imId and isComingCall drive the rest of setup; isComingCall
        // defaults to false, which means an outgoing call.
        callTag = bundle.getString("call_tag");
        remoteImId = bundle.getString("imId");
        isIncomingCall = bundle.getBoolean("isComingCall", false);
        if (!TextUtils.isEmpty(callTag)) {
            Intent serviceIntent = new Intent(getApplicationContext(), SocketMessageService.class);
            serviceIntent.putExtra("call_tag", callTag);
            // BIND_AUTO_CREATE starts the service if needed; socketService stays null until
            // onServiceConnected runs, and the handler skips socket sends until then.
            isServiceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // The cached profile is the fallback. For incoming calls, the caller's side put its own
        // UserBean into the call extension as Gson JSON (see the dialing case in handleMessage),
        // so it is parsed back here and cached under its id.
        remoteUser = UserBeanCache.getInstance().getUserBean(remoteImId);
        if (isIncomingCall) {
            EMCallSession callSession = EMClient.getInstance().callManager().getCurrentCallSession();
            if (callSession != null) {
                String extNickname = callSession.getExt();
                if (!TextUtils.isEmpty(extNickname)) {
                    remoteUser = new Gson().fromJson(extNickname, UserBean.class);
                    UserBeanCache.getInstance().saveUserBean(remoteUser);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets releaseResources run again if the activity returns to the
        // foreground after an earlier release.
        isReleased = false;
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // Only audio service lookups are redirected to the application context; every other
        // service still resolves through this activity.
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is used only to send "connect" when answering an outgoing call and when
            // ending a call.
            socketService = (SocketMessageService.LocalBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Subscriber(tag = "appsocket_msg")
    public void onSocketMessage(String message) {
        switch (message) {
            case "-1":

                break;
            case "0":

                break;
            case "1":
                if (handler != null) {
                    if (callType == 0) {
                        handler.sendEmptyMessage(MSG_VOICE_CALL);
                    } else {
                        handler.sendEmptyMessage(MSG_VIDEO_CALL);
                    }
                }
                break;
            case "2":

                break;
            case "3":

                break;
            default:

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Resources are released before the base class's own teardown in super.onDestroy.
        releaseResources();
        super.onDestroy();
    }

    /**
     * The order runs from service unbind and stop, through sound release, ringtone stop and audio
     * reset, to listener and push provider removal. The release message is posted last, after the
     * flag is set.
     */
    protected void releaseResources() {
        if (isReleased) {
            return;
        }
        if (isServiceBound) {
            unbindService(serviceConnection);
            stopService(new Intent(getApplicationContext(), SocketMessageService.class));
            isServiceBound = false;
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        if (audioManager != null) {
            // Puts the audio system back in normal mode and unmutes the microphone, undoing the
            // communication mode and any mute set during the call.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setMicrophoneMute(false);
        }
        if (callStateListener != null) {
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        }
        if (pushProvider != null) {
            EMClient.getInstance().callManager().setPushProvider(null);
            pushProvider = null;
        }
        isReleased = true;
        // MSG_RELEASE ends the call on the handler thread and then quits that thread, so it must
        // be the final message posted.
        sendReleaseMessage();
    }

    @Override
    public void onBackPressed() {
        // MSG_END is handled later on the handler thread, while saveCallRecord runs now on the UI
        // thread with whatever callState holds at this moment.
        handler.sendEmptyMessage(MSG_END);
        saveCallRecord();
        finish();
        super.onBackPressed();
    }

    void sendReleaseMessage() {
        handler.sendEmptyMessage(MSG_RELEASE);
    }

    protected void setSpeakerOn(boolean isSpeakerOn) {
        if (isSpeakerOn) {
            // 打开扬声器
            enableSpeaker();
        } else {
            // 关闭扬声器
            disableSpeaker();
        }
    }

    /**
     * Posts MSG_END when run; MSG_RELEASE cancels it with removeCallbacks on the same handler,
     * which only cancels a copy posted to that handler.
     */
    protected Runnable endCallRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_END);
        }
    };

    /*
     * 暂停/继续视频传输
     */
    protected void setVideoPaused(boolean isPaused) {
        // A call manager failure is logged and its description shown as a short toast; the
        // transfer state is then left as it was.
        try {
            if (isPaused) {
                // 停止视频数据传输
                EMClient.getInstance().callManager().pauseVideoTransfer();
            } else {
                // 恢复视频数据传输
                EMClient.getInstance().callManager().resumeVideoTransfer();
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            ToastUtils.showShort(e.getDescription());
        }
    }

    /*
     * 暂停/继续语音传输
     */
    protected void setVoicePaused(boolean isPaused) {
        try {
            if (isPaused) {
                // 停止语音数据传输
                EMClient.getInstance().callManager().pauseVoiceTransfer();
            } else {
                // 恢复语音数据传输
                EMClient.getInstance().callManager().resumeVoiceTransfer();
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            ToastUtils.showShort(e.getDescription());
        }
    }

    /*
     * 播放拨打电话声音
     */
    protected int playCallSound() {
        try {
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            // Plays at 0.3 volume on both channels, priority 1, looping forever (-1), at normal
            // rate. MSG_END stops streamID, so the returned stream id has to be kept there for the
            // loop to stop.
            return soundPool.play(soundId, 0.3f, 0.3f, 1, -1, 1f);
        } catch (Exception e) {
        }
        return -1;
    }

    /*
     * 开启扬声器
     */
    protected void enableSpeaker() {
        try {
            // The speaker is switched on only if it is off; communication mode is set either way.
            if (!audioManager.isSpeakerphoneOn()) {
                // 播放声音到扬声器
                audioManager.setSpeakerphoneOn(true);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 关闭扬声器
     */
    protected void disableSpeaker() {
        try {
            // With a null audioManager nothing changes; unlike enableSpeaker, this path does not
            // rely on the catch block.
            if (null != audioManager) {
                if (audioManager.isSpeakerphoneOn()) {
                    // 关闭扬声器
                    audioManager.setSpeakerphoneOn(false);
                }
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束通话时保存通话记录
     */
    protected void saveCallRecord() {
        EMMessage message = null;
        boolean isInComing = isIncomingCall;
        String to = remoteImId;
        // The caller stores the record as a sent message addressed to the remote user; the callee
        // stores it as a received message from the remote user.
        if (!isInComing) {
            // 如果是主叫方，发送类型为TXT的消息，消息方向为SEND
            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setTo(to);
        } else {
            // 如果是被叫方，发送类型为TXT的消息，消息方向为RECEIVE
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(to);
        }
        String contentStr = getResources().getString(R.string.call_duration);
        final String refused = getResources().getString(R.string.Refused);
        final String bereused = getResources().getString(R.string.The_other_party_has_refused_to);
        final String offline = getResources().getString(R.string.The_other_is_not_online);
        final String bereusedvVrsionnotSame = getResources().getString(R.string.The_other_is_on_the_phone);
        final String bereusedNoraml = getResources().getString(R.string.The_other_party_did_not_answer);
        final String unansweredStr = getResources().getString(R.string.did_not_answer);
        final String cancelError = getResources().getString(R.string.Has_been_cancelled);
        final String UnanSweredOffLine = getResources().getString(R.string.The_other_party_canceled);
        // durationText is filled in by subclasses and used only for NORMAL; for example "00:42"
        // yields the call_duration text followed by "00:42".
        final String durationStr = durationText;
        EMTextMessageBody txtBody;
        switch (callState) {
            case NORMAL:
                txtBody = new EMTextMessageBody(contentStr + durationStr);
                break;
            case REFUSED:
                txtBody = new EMTextMessageBody(refused);
                break;
            case BEREFUSED:
                txtBody = new EMTextMessageBody(bereused);
                break;
            case OFFLINE:
                txtBody = new EMTextMessageBody(offline);
                break;
            case BUSY:
                txtBody = new EMTextMessageBody(bereusedvVrsionnotSame);
                break;
            case NO_RESPONSE:
                txtBody = new EMTextMessageBody(bereusedNoraml);
                break;
            case UNANSWERED:
                txtBody = new EMTextMessageBody(unansweredStr);
                break;
            // CANCELLED, VERSION_NOT_SAME and RECEIVED_NO_RESPONSE all end up here with the
            // cancelled text.
            default:
                txtBody = new EMTextMessageBody(cancelError);
                break;
        }
        // Exactly one of the two attributes is set, matching callType 0 for voice and anything
        // else for video.
        if (callType == 0) {
            message.setAttribute("is_voice_call", true);
        } else {
            message.setAttribute("is_video_call", true);
        }
        message.addBody(txtBody);
        message.setMsgId(messageId);
        // Marked SUCCESS so the locally saved record is stored as a completed message rather than
        // a pending send.
        message.setStatus(EMMessage.Status.SUCCESS);
        // 将消息保存到本地
        EMClient.getInstance().chatManager().saveMessage(message);
        // 保存通话记录
        CallRecordEntity callRecordEntity = new CallRecordEntity();
        // The call record carries the remote party's identity.
        UserBean userBean = remoteUser;
        // The username is always the remote IM id; the nickname and avatar are filled in only when
        // a remote profile was resolved in initData.
        callRecordEntity.setUsername(remoteImId);
        if (userBean != null) {
            callRecordEntity.setNickname(userBean.getNickname());
            callRecordEntity.setAvatarUrl(userBean.getAvatarUrl());
        }
        // The type is stored as the ordinal of VOICE or VIDEO, so reordering that enum would
        // change how saved records read back.
        callRecordEntity.setType(callType == 0 ? CallRecordEntity.CallTypeStatus.VOICE.ordinal() : CallRecordEntity.CallTypeStatus.VIDEO.ordinal());
        // The record text is the same text as the chat message body chosen above.
        callRecordEntity.setMessage(txtBody.getMessage());
        callRecordEntity.setTimestamp(System.currentTimeMillis());
        CallRecordManager.getInstance().saveCallRecord(callRecordEntity);
    }

    /**
     * Subclasses set callState to one of these outcomes; saveCallRecord maps most of them to a
     * resource string and the rest to the cancelled text.
     */
    enum CallingState {
        CANCELLED,
        // 正常通话
        NORMAL,
        // 拒绝接听
        REFUSED,
        // 对方拒绝接听
        BEREFUSED,
        // 对方未接听
        UNANSWERED,
        // 对方不在线
        OFFLINE,
        // 对方未响应
        NO_RESPONSE,
        // 对方占线
        BUSY,
        // 接受接听双方版本不同
        VERSION_NOT_SAME,
        // 已接听，但未收到对方语音/视频数据的回应
        RECEIVED_NO_RESPONSE
    }

    protected boolean isCallConnected = false;
    protected String durationText;
    protected CallingState callState = CallingState.CANCELLED;
    protected boolean isAnswered = false;
    /**
     * Stays -1 until a subclass stores a playing stream id; MSG_END passes it to soundPool.stop.
     */
    protected int streamID = -1;
    protected int callType; // 0-voice, 1-video
    protected HandlerThread handlerThread;
    protected Handler handler;
    {
        // This instance initializer runs during construction, so the handler and its thread exist
        // before initData or any socket event can post to them. Each activity instance starts its
        // own thread.
        handlerThread = new HandlerThread("callHandlerThread");
        handlerThread.start();
        // Every case runs on the background looper one message at a time; UI work, such as the
        // error toast, is sent back with runOnUiThread.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                EMLog.d("EMCallManager CallActivity", "handleMessage ---enter block--- msg.what:" + msg.what);
                switch (msg.what) {
                    case MSG_VIDEO_CALL:
                    case MSG_VOICE_CALL:
                        // The current user's profile is sent as Gson JSON in the call extension,
                        // which the callee reads back in initData. Only video dialing starts
                        // callNotifier.
                        try {
                            final UserBean userBean = UserManager.getInstance().getCurrentUser();
                            if (msg.what == MSG_VIDEO_CALL) {
                                if (callNotifier != null) {
                                    callNotifier.start();
                                }
                                // 视频呼叫
                                EMClient.getInstance().callManager().makeVideoCall(remoteImId, new Gson().toJson(userBean));
                            } else { //音频呼出
                                // 音频呼叫
                                EMClient.getInstance().callManager().makeVoiceCall(remoteImId, new Gson().toJson(userBean));
                            }
                        } catch (final EMServiceNotReadyException e) {
                            e.printStackTrace();
                            // A not-ready service error is shown on the UI thread through
                            // showCallError, which also closes the screen.
                            runOnUiThread(() -> showCallError(e));
                        }
                        break;

                    case MSG_ANSWER:
                        // 接听电话
                        EMLog.d("CallActivity", "MSG_CALL_ANSWER");
                        if (ringtone != null)
                            ringtone.stop();
                        // Answering an incoming call goes to the call manager. For an outgoing
                        // call, "answer" only sends "connect" over the socket when it is bound.
                        if (isIncomingCall) { // 接听来电
                            if (callNotifier != null) {
                                callNotifier.start();
                            }
                            try {
                                // 接听通话
                                EMClient.getInstance().callManager().answerCall();
                                isAnswered = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If answering fails, the record is saved, the screen closes, and
                                // the exit log below is skipped by the return.
                                saveCallRecord();
                                finish();
                                return;
                            }
                        } else { // 拨打电话
                            if (socketService != null) {
                                socketService.sendMessage("connect");
                            }
                            EMLog.d("CallActivity", "answer call isInComingCall:" + false);
                        }
                        break;

                    case MSG_REJECT:
                        if (ringtone != null)
                            ringtone.stop();
                        // callState is set to REFUSED before rejectCall, so a record saved after a
                        // failure reads as refused.
                        callState = CallingState.REFUSED;
                        try {
                            // 拒绝通话
                            EMClient.getInstance().callManager().rejectCall();
                        } catch (Exception e) {
                            e.printStackTrace();
                            saveCallRecord();
                            finish();
                        }
                        break;

                    case MSG_END:
                        if (soundPool != null)
                            soundPool.stop(streamID);
                        EMLog.d("EMCallManager", "soundPool stop MSG_CALL_END");
                        if (socketService != null) {
                            socketService.sendMessage("connect");
                        }
                        if (callNotifier != null) {
                            callNotifier.stop();
                        }
                        try {
                            // 结束通话
                            EMClient.getInstance().callManager().endCall();
                        } catch (Exception e) {
                            // A record is saved here only when endCall throws; on success, saving
                            // is left to other paths.
                            saveCallRecord();
                            finish();
                        }
                        break;
                    case MSG_RELEASE:
                        if (callNotifier != null) {
                            callNotifier.stop();
                        }
                        try {
                            // 结束通话
                            EMClient.getInstance().callManager().endCall();
                        } catch (Exception e) {

                        }
                        // Pending dial, answer, reject and end work is dropped before the thread
                        // quits. After quit, later sends to this handler return false and are
                        // never handled.
                        handler.removeCallbacks(endCallRunnable);
                        handler.removeMessages(MSG_VIDEO_CALL);
                        handler.removeMessages(MSG_VOICE_CALL);
                        handler.removeMessages(MSG_ANSWER);
                        handler.removeMessages(MSG_REJECT);
                        handler.removeMessages(MSG_END);
                        handlerThread.quit();
                        break;

                    case MSG_SWITCH_CAMERA:
                        // 切换摄像头
                        EMClient.getInstance().callManager().switchCamera();
                        break;
                    default:
                        break;
                }
                EMLog.d("EMCallManager CallActivity", "handleMessage ---exit block--- msg.what:" + msg.what);
            }

            // The exception message is the default text; the listed error codes replace it with
            // localized strings. Any toast shown also finishes the activity.
            private void showCallError(final EMServiceNotReadyException e) {
                String str = e.getMessage();
                // 网络异常 2
                if (e.getErrorCode() == 802) {
                    str = getResources().getString(R.string.The_other_is_not_online);
                } else if (e.getErrorCode() == 201) {
                    str = getResources().getString(R.string.Is_not_yet_connected_to_the_server);
                } else if (e.getErrorCode() == 101) {
                    str = getResources().getString(R.string.illegal_user_name);
                } else if (e.getErrorCode() == 801) {
                    str = getResources().getString(R.string.The_other_is_on_the_phone);
                } else if (e.getErrorCode() == 2) {
                    str = getResources().getString(R.string.can_not_connect_chat_server_connection);
                }

                Toast.makeText(CallActivity.this, str, Toast.LENGTH_SHORT).show();
                finish();
            }
        };
    }
}

/*
 * Runs a bound Android service that drives a Hyphenate voice or video call from dialing or ringing
 * through to the saved call record. A caller with a non-empty call tag first opens a websocket,
 * logs in with that tag, and places the call only when the server replies "1". Without a tag, the
 * call is placed at once. The EMCallStateChangeListener registered in init is the hub: it starts
 * the duration timer when the call is accepted, and on disconnect it picks the texts, saves the
 * record, notifies the bound CallStateListener and resets the shared flags. Audio cues, a
 * draggable overlay bubble or video window, and a 35-second no-answer timeout all read the
 * callInfo field, which startCall, answerCall, hangUp, rejectCall or a show method must set before
 * the listener uses it.
 */
package me.jessyan.armscomponent.commonsdk.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.media.EMCallSurfaceView;
import com.hyphenate.util.EMLog;
import com.jess.arms.base.BaseService;
import com.superrtc.sdk.VideoView;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.jessyan.armscomponent.commonsdk.R;
import me.jessyan.armscomponent.commonsdk.entity.CallInfo;
import me.jessyan.armscomponent.commonsdk.entity.CallRecordEntity;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.handler.MainThreadPoster;
import me.jessyan.armscomponent.commonsdk.db.CallRecordManager;
import me.jessyan.armscomponent.commonsdk.socket.SocketClient2;
import me.jessyan.armscomponent.commonsdk.socket.SocketListener;
import me.jessyan.armscomponent.commonsdk.utils.CountDownTimer;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.ScreenUtils;
import me.jessyan.armscomponent.commonsdk.utils.TimeFormatter;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonsdk.utils.helper.CallHelper;
import me.jessyan.armscomponent.commonsdk.view.FloatingCircleView;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.simple.eventbus.EventBus;

public class VoiceCallService extends BaseService implements MainThreadPoster {
    protected CallHelper serviceHelper;
    protected Ringtone ringtone;
    protected AudioManager audioManager;
    protected EMCallStateChangeListener callStateListener;
    EMCallManager.EMCallPushProvider pushProvider;
    protected SoundPool soundPool;
    protected int outgoingSoundId;
    /**
     * Stays -1 until playOutgoingTone stores the stream id returned by SoundPool.play;
     * stopOutgoingSound passes this id to stop.
     */
    protected int soundStreamId = -1;
    private FloatingCircleView floatingView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * DragTouchListener sets this on every ACTION_UP: true when the finger travelled 20 px or more
     * on either axis. It is returned from the listener so that a drag is not also treated as a
     * click.
     */
    private boolean moved;
    private CountDownTimer timer;
    /**
     * The first ACCEPTED or ANSWERING event sets this, and DISCONNECTED clears it. It chooses the
     * hang-up path, the disconnect text, the bubble label and whether the saved record includes
     * the duration.
     */
    private boolean accepted = false;
    /**
     * Other components set these flags through the setters; this class only clears them, in the
     * DISCONNECTED branch.
     */
    private boolean answered;
    private boolean ended;
    private boolean handled;
    private boolean isVideoCall;
    /**
     * True from makeCall until the call is accepted, fails to start, or disconnects.
     */
    private boolean calling = false;
    /**
     * Set after a bubble or video window is added and cleared after removal; the DISCONNECTED
     * branch tries removal only when this is set.
     */
    private boolean floatingShown = false;
    /**
     * Set by the timeout, by network loss, or by an unavailable or busy result when this side
     * dialed from chat and hung up. It is handed to onCallEnding and then reset.
     */
    private boolean needsRecord;

    /**
     * Chosen per disconnect reason and saved as the record body, followed by durationText when the
     * call was accepted.
     */
    private String statusText;
    private String durationText;
    private String dialingText = "拨号中...";
    private Runnable timeoutRunnable;
    /**
     * A single listener that setOnCallStateListener replaces; every use is null-checked, so the
     * service keeps working with no screen attached.
     */
    private CallStateListener stateListener;

    public interface CallStateListener {
        /**
         * hangupDelay is the toast delay plus 1000 ms, so a busy result toasts after 4000 ms and
         * reports 5000 ms; record carries the current needsRecord value.
         */
        void onCallEnding(long hangupDelay, boolean record);

        void onCallAccepted();

        void onCallTimeUpdate(boolean isCallAccepted, String time);

        void onNetworkDisconnected();
    }

    //初始化socket、音频、环信推送与通话状态监听以及悬浮窗参数
    @Override
    public void init() {
        // The timer is built first because the state listener starts and cancels it.
        timer = new CountDownTimer();
        // Only builds the websocket client; it connects later, when startSocket runs.
        initSocket();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        serviceHelper = new CallHelper(VoiceCallService.this);
        //设置推送扩展属性的回调
        pushProvider = new EMCallManager.EMCallPushProvider() {
            @Override
            public void onRemoteOffline(final String to) {
                EMLog.d(TAG, "onRemoteOffline, to:" + to);
                //对方离线时发送一条带扩展属性的文本消息
                final EMMessage message = EMMessage.createTxtSendMessage("You have an incoming call", to);
                //设置要发送的扩展属性为： em_apns_ext
                message.setAttribute("em_apns_ext", true);
                message.setMessageStatusCallback(new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        EMLog.d(TAG, "onRemoteOffline success");
                        removeOfflineMessage(message, to);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String error) {
                        EMLog.d(TAG, "onRemoteOffline Error");
                        removeOfflineMessage(message, to);
                    }
                });
                EMClient.getInstance().chatManager().sendMessage(message);
            }

            // Looks up the conversation by the message's recipient and removes only this message,
            // by its id.
            void removeOfflineMessage(EMMessage message, String to) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.getTo());
                conversation.removeMessage(message.getMsgId());
            }

        };
        EMClient.getInstance().callManager().setPushProvider(pushProvider);
        callStateListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(CallState callState, final CallError error) {
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        LogUtils.d("xh_tag callState=CONNECTING");
                        break;
                    case CONNECTED: // 双方已经建立连接
                        LogUtils.d("xh_tag callState=CONNECTED");
                        break;
                    case ACCEPTED: // 电话接通成功
                    case ANSWERING:
                        // ACCEPTED and ANSWERING share this branch, so only the first event that
                        // arrives starts the timer and notifies the listener; later ones return
                        // early.
                        if (accepted) {
                            return;
                        }
                        LogUtils.d("xh_tag callState=ACCEPTED");
                        calling = false;
                        accepted = true;
                        if (stateListener != null) {
                            stateListener.onCallAccepted();
                        }
                        LogUtils.d("xh_tag service ACCEPTED");
                        // Cancels the 35-second timeout so that an answered call is not hung up.
                        removeCallbacks(timeoutRunnable);
                        //socket连接,拨打电话用户连接,收到电话用户无需连接
                        if (!TextUtils.isEmpty(callInfo.getCallTag()) && callInfo.getIsDial() == 0) {
                            sendConnect();
                        }
                        //更新通话时长
                        timer.start(1000, new CountDownTimer.TimerCallback() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                durationText = TimeFormatter.format((millisUntilFinished + 1) * 1000);
                                if (stateListener != null) {
                                    stateListener.onCallTimeUpdate(accepted, durationText);
                                }
                            }
                        });
                        // Stops the dial tone once the other side picks up, and relabels the
                        // bubble if one is showing.
                        stopOutgoingSound();
                        if (floatingView != null) {
                            floatingView.setText("通话中...");
                        }
                        break;
                    case RINGING: // 振铃中
                        LogUtils.d("xh_tag callState=RINGING");
                        break;
                    case DISCONNECTED: { // 断开连接
                        LogUtils.d("xh_tag service DISCONNECTED");
                        removeCallbacks(timeoutRunnable);
                        String disconnectText = "";
                        // Starts at 200 ms; the cases below raise it so that longer messages wait:
                        // 8000 for unavailable, 4000 for busy, 1000 for other errors.
                        long delayToHangup = 200;
                        timer.cancel();
                        //被拨打者且不是自己挂断时停止铃声
                        if (callInfo.getIsDial() == 1 && !callInfo.isHangupFromMe()) {
                            stopRingtone();
                        }

                        // Mirrors the connect condition above: only the dialing side with a tag
                        // closes the websocket.
                        if (!TextUtils.isEmpty(callInfo.getCallTag()) &&
                                callInfo.getIsDial() == 0) {
                            stopSocket();
                        }

                        // The error picks the toast and the status text; isHangupFromMe separates
                        // this side's own action from the other party's.
                        switch (error) {
                            case REJECTED:
                                if (callInfo.isHangupFromMe()) {
                                    disconnectText = "已拒绝";
                                    statusText = "已拒绝";
                                } else {
                                    disconnectText = getString(R.string.The_other_party_refused_to_accept);
                                    statusText = "对方已拒绝";
                                }
                                break;
                            case ERROR_UNAVAILABLE:
                                disconnectText = "对方手机可能不在身边";
                                delayToHangup = 8000;
                                statusText = "对方不在线";
                                // The record flag is raised only when this side dialed from chat
                                // and ended the call itself.
                                if (callInfo.isFromChat() && callInfo.getIsDial() == 0 && callInfo.isHangupFromMe()) {
                                    needsRecord = true;
                                }
                                break;
                            case ERROR_BUSY:
                                disconnectText = getString(R.string.The_other_is_on_the_phone_please);
                                delayToHangup = 4000;
                                statusText = "对方忙线中";
                                if (callInfo.isFromChat() && callInfo.getIsDial() == 0 && callInfo.isHangupFromMe()) {
                                    needsRecord = true;
                                }
                                break;
                            // A normal end. Accepted calls show an end message, with "通话时长"
                            // heading the duration; unanswered calls read as cancelled by
                            // whichever side ended them.
                            case ERROR_NONE:
                                if (accepted) {
                                    if (callInfo.isHangupFromMe()) {
                                        disconnectText = "通话结束";
                                    } else {
                                        disconnectText = getString(R.string.The_other_is_hang_up);
                                    }
                                    statusText = "通话时长";
                                } else {
                                    if (callInfo.isHangupFromMe()) {
                                        disconnectText = "已取消";
                                    } else {
                                        disconnectText = "对方已取消";
                                    }
                                    statusText = disconnectText;
                                }
                                break;
                            // For any other error, disconnectText stays empty, so showToastDelayed
                            // shows no toast; only the status text and delay change.
                            default:
                                delayToHangup = 1000;
                                statusText = "通话失败";
                                break;
                        }
                        showToastDelayed(disconnectText, delayToHangup);
                        if (stateListener != null) {
                            stateListener.onCallEnding(delayToHangup + 1000, needsRecord);
                        }

                        // The record must be saved here, before accepted is reset on the next
                        // lines, because it decides whether the duration is included.
                        saveCallRecord(accepted);
                        // Resets every per-call flag so the next call starts from the same state
                        // as a fresh service.
                        calling = false;
                        accepted = false;
                        answered = false;
                        ended = false;
                        handled = false;
                        needsRecord = false;
                        // Tries to remove both windows; each remove method checks its own view, so
                        // only the attached one is taken down.
                        if (floatingShown) {
                            removeVoiceFloating();
                            removeVideoFloating();
                        }
                        break;
                    }
                    case NETWORK_UNSTABLE:
                        LogUtils.d("xh_tag callState=NETWORK_UNSTABLE");
                        showToastDelayed("当前网络不稳定", 0);
                        break;
                    case NETWORK_NORMAL:
                        LogUtils.d("xh_tag callState=NETWORK_NORMAL");
                        break;
                    case VOICE_PAUSE:
                        LogUtils.d("xh_tag callState=VOICE_PAUSE");
                        break;
                    case VOICE_RESUME:
                        LogUtils.d("xh_tag callState=VOICE_RESUME");
                        break;
                    case VIDEO_PAUSE:
                        LogUtils.d("xh_tag callState=VIDEO_PAUSE");
                        break;
                    case VIDEO_RESUME:
                        LogUtils.d("xh_tag callState=VIDEO_RESUME");
                        break;
                    case IDLE:
                        LogUtils.d("xh_tag callState=IDLE");
                        break;
                    case NETWORK_DISCONNECTED:
                        LogUtils.d("xh_tag callState=NETWORK_DISCONNECTED");
                        showToastDelayed("对方通话已断开", 0);
                        if (stateListener != null) {
                            stateListener.onNetworkDisconnected();
                        }
                        // After 1500 ms, ends the call as though the local user hung up, so the
                        // following DISCONNECTED takes the "by me" branches.
                        postDelayed(() -> endCallFromMe(), 1500);
                        break;
                }
            }

            // Marks the hang-up as this side's own and raises the record flag. It then removes the
            // video window for call type 1 and the voice bubble otherwise.
            private void endCallFromMe() {
                callInfo.setHangupFromMe(true);
                needsRecord = true;
                hangUp(callInfo);
                if (callInfo.getCallType() == 1) {
                    removeVideoFloating();
                } else {
                    removeVoiceFloating();
                }
            }
        };
        //注册通话状态监听
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);

        initFloatingLayout();

        // startCall posts this for 35000 ms; it is removed on accept, disconnect, hangUp, a failed
        // makeCall and onDestroy. If it fires, it shows a toast after 200 ms, marks an own hang-up
        // with a record, and hangs up 2000 ms later.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                showToastDelayed("对方手机可能不在身边", 200);
                callInfo.setHangupFromMe(true);
                needsRecord = true;
                postDelayed(() -> hangUpTimeout(), 2000);
            }

            private void hangUpTimeout() {
                hangUp(callInfo);
            }
        };
    }

    /**
     * Builds the one LayoutParams object that both overlays share. It uses
     * TYPE_APPLICATION_OVERLAY from Android O and TYPE_SYSTEM_ALERT before that. The flags keep
     * the window from taking focus and let touches outside it reach the windows below.
     */
    private void initFloatingLayout() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With END and BOTTOM gravity, x and y are distances from the right and bottom edges: a 70
        // dp square placed 20 dp from the right and 200 dp from the bottom.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.height = SizeUtils.dp2px(70);
        layoutParams.width = SizeUtils.dp2px(70);
        layoutParams.x = SizeUtils.dp2px(20);
        layoutParams.y = SizeUtils.dp2px(200);
    }

    /**
     * Moves the overlay with the finger and, on release, snaps it to the nearer side edge.
     */
    private class DragTouchListener implements View.OnTouchListener {
        private int lastRawX;
        private int lastRawY;

        private int downRawX;
        private int downRawY;
        private int screenWidth;
        /**
         * Pixel gaps left between the snapped view and the screen edge.
         */
        private int leftMargin = 50;
        private int rightMargin = 50;

        public DragTouchListener() {
            // The screen width is read once, when the listener is created, and used for every snap
            // decision.
            screenWidth = ScreenUtils.getScreenWidth();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    // Returning false on down lets the view's own touch handling see the gesture,
                    // which click detection needs.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();

                    int deltaX = rawX - lastRawX;
                    int deltaY = rawY - lastRawY;
                    lastRawX = rawX;
                    lastRawY = rawY;
                    // x is subtracted because END gravity measures from the right edge: dragging
                    // 30 px to the right lowers x by 30.
                    layoutParams.x = layoutParams.x - deltaX;
                    // The voice bubble is anchored to the bottom, so y shrinks as the finger moves
                    // down; the video window is anchored to the top, so y grows.
                    if (isVideoCall) {
                        layoutParams.y = layoutParams.y + deltaY;
                    } else {
                        layoutParams.y = layoutParams.y - deltaY;
                    }
                    windowManager.updateViewLayout(v, layoutParams);
                    return true;
                case MotionEvent.ACTION_UP:
                    int upRawX = (int) event.getRawX();
                    int upRawY = (int) event.getRawY();

                    int xDiff = Math.abs(upRawX - downRawX);
                    int yDiff = Math.abs(upRawY - downRawY);
                    // Movement under 20 px on both axes counts as a tap.
                    if (xDiff < 20 && yDiff < 20) {
                        moved = false;
                    } else {
                        moved = true;
                    }

                    // Released on the left half, the view gets x = screenWidth - leftMargin -
                    // width, measured from the right, which puts its left edge 50 px from the
                    // left. For example, a 1080 px screen and a 210 px view give x = 820.
                    // Otherwise x = 50 keeps it 50 px from the right.
                    if (upRawX < screenWidth / 2) {
                        layoutParams.x = screenWidth - leftMargin - v.getWidth();
                    } else {
                        layoutParams.x = rightMargin;
                    }
                    windowManager.updateViewLayout(v, layoutParams);
                    // Returning true after a drag consumes the release so the call screen does not
                    // open; false lets the click through.
                    return moved;
                default:
                    return moved;
            }
        }
    }

    private CallInfo callInfo;
    private EMCallSurfaceView videoView;

    /**
     * OkHttp pings every 20 s and retries failed connections, and the client itself reconnects
     * automatically. The URL comes from the system property app.call_socket_url, with a built-in
     * default.
     */
    private void initSocket() {
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .pingInterval(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        socketClient = new SocketClient2.SocketClientBuilder(getBaseContext())
                .okHttpClient(okHttpClient)
                .autoReconnect(true)
                .url(System.getProperty("app.call_socket_url", "ws://voice.example:8133/"))
                .build();
        socketClient.setListener(socketListener);
    }

    /**
     * Identifies this client to the server by call tag; startCall sets callInfo before connecting,
     * so the tag is available.
     */
    public void sendLogin() {
        socketClient.send("login:" + callInfo.getCallTag());
    }

    public void sendConnect() {
        socketClient.send("connect");
    }

    SocketListener socketListener = new SocketListener() {

        @Override
        public void onOpen(Response response) {
            super.onOpen(response);
            LogUtils.d("xh_tag websocket连接成功");
            // Login is sent on every open, reconnects included, and the ping loop is posted to
            // start 20 s later.
            sendLogin();
            handler.postDelayed(pingRunnable, 20000L);
        }

        @Override
        public void onMessage(String text) {
            super.onMessage(text);
            LogUtils.d("xh_tag 服务器端传过来的消息:" + text);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Every non-empty message is broadcast on EventBus under "appsocket_msg" before it is
            // handled here, so other components see all messages.
            EventBus.getDefault().post(text, "appsocket_msg");
            switch (text) {
                // "1" means the peer has logged in, so the call is placed. "3" means the balance
                // ran out, so the call is ended as this side's own hang-up.
                case "1":
                    //我的对方已登录,可以通话了
                    makeCall();
                    break;
                case "3":
                    //我的钱不足了
                    showToastDelayed("您的余额不足，自动断开连接", 0);
                    callInfo.setHangupFromMe(true);
                    hangUp(callInfo);
                    break;
            }
        }

        @Override
        public void onMessage(ByteString string) {
            super.onMessage(string);
        }

        @Override
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);
            LogUtils.d("xh_tag 服务器 onFailure:");
        }


    };


    /**
     * Starts at 0, so the first run always sends.
     */
    private long lastPingTime = 0;

    private Handler handler = new Handler();

    /**
     * Sends an application-level "ping" at most once every 20000 ms. If the last ping was 5000 ms
     * ago, it reschedules in 15000 ms instead. A failed send stops the loop until the next onOpen
     * posts it again.
     */
    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long elapsed = now - lastPingTime;
            if (elapsed >= 20000L) {
                boolean isSuccess = socketClient.send("ping");
                LogUtils.d(TAG, "发送消息:ping");
                if (!isSuccess) {
                    handler.removeCallbacks(pingRunnable);
                } else {
                    handler.postDelayed(pingRunnable, 20000L);
                }
                lastPingTime = System.currentTimeMillis();
            } else {
                handler.postDelayed(pingRunnable, 20000L - elapsed);
            }

        }
    };

    private void startSocket() {
        LogUtils.d("xh_tag 服务器 startSocketConnect:");
        socketClient.connect();
    }

    private void stopSocket() {
        LogUtils.d("xh_tag 服务器 endSocketConnect:");
        socketClient.disconnect();
    }

    private SocketClient2 socketClient;
    /**
     * A copy of the tag taken by startCall; it decides between the socket path and a direct call.
     */
    private String callTag;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, and each one returns this same service from
        // getService.
        return new LocalBinder();
    }

    public CallHelper getServiceHelper() {
        return serviceHelper;
    }

    /**
     * Arms the timeout before anything else, so the 35 s also covers waiting for the socket login
     * and the server's "1".
     */
    public void startCall(CallInfo callInfo) {
        this.callInfo = callInfo;
        callTag = this.callInfo.getCallTag();
        postDelayed(timeoutRunnable, 35000);
        LogUtils.d("xh_tag service addCallStateChangeListener");
        if (!TextUtils.isEmpty(callTag)) {
            startSocket();
        } else {
            makeCall();
        }
    }

    /**
     * Sends the current user, serialized by Gson, as the call extension; call type 1 is video and
     * anything else is voice. On EMServiceNotReadyException it shows a toast for each listed code
     * (other codes are silent), then clears calling and the timeout so no later hang-up is
     * attempted.
     */
    private void makeCall() {
        UserBean currentUser = UserManager.getInstance().getCurrentUser();
        calling = true;
        try {
            if (callInfo.getCallType() == 1) {
                //当前通话状态1为视频通话
                EMClient.getInstance().callManager().makeVideoCall(callInfo.getImId(),
                        new Gson().toJson(currentUser));
            } else {
                //当前通话状态0为语音通话
                EMClient.getInstance().callManager().makeVoiceCall(callInfo.getImId(),
                        new Gson().toJson(currentUser));
            }
        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
            e.getMessage();
            if (e.getErrorCode() == 802) {
                Toast.makeText(this, getResources().getString(R.string.The_other_is_not_online), Toast.LENGTH_SHORT).show();
            } else if (e.getErrorCode() == 201) {
                Toast.makeText(this, getResources().getString(R.string.Is_not_yet_connected_to_the_server), Toast.LENGTH_SHORT)
                        .show();
            } else if (e.getErrorCode() == 101) {
                Toast.makeText(this, getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
            } else if (e.getErrorCode() == 801) {
                Toast.makeText(this, getResources().getString(R.string.The_other_is_on_the_phone), Toast.LENGTH_SHORT).show();
            } else if (e.getErrorCode() == 2) {
                Toast.makeText(this,
                        getResources().getString(R.string.can_not_connect_chat_server_connection), Toast.LENGTH_SHORT).show();
            }
            calling = false;
            removeCallbacks(timeoutRunnable);
            return;
        }
    }

    /**
     * Stops the ringtone before answering; if there is no active call, the exception is printed
     * and ignored.
     */
    public void answerCall(CallInfo callInfo) {
        this.callInfo = callInfo;
        stopRingtone();
        try {
            EMClient.getInstance().callManager().answerCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the timeout, then tidies audio by role. The dialer closes the socket if the call was
     * accepted, or stops the dial tone if it was not. The callee stops the ringtone. The rest of
     * the cleanup happens in the DISCONNECTED branch.
     */
    public void hangUp(CallInfo callInfo) {
        removeCallbacks(timeoutRunnable);
        this.callInfo = callInfo;
        if (callInfo.getIsDial() == 0) {
            //dialCall需要stopOutgoingSound
            if (accepted) {
                //通话中拨打电话,需斷開socket
                if (!TextUtils.isEmpty(callInfo.getCallTag())) {
                    stopSocket();
                }
            } else {
                //通话前拨打电话,需停止拨打电话的铃声
                stopOutgoingSound();
            }
        } else {
            stopRingtone();
        }
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the ringtone and rejects the incoming call; a missing call is only printed.
     */
    public void rejectCall(CallInfo callInfo) {
        this.callInfo = callInfo;
        stopRingtone();
        try {
            EMClient.getInstance().callManager().rejectCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
    }

    //*************************audio

    /**
     * play ringtone
     */
    public void playRingtone() {
        // Returns early while a ringtone is already playing, so repeated calls do not restart it.
        if (ringtone != null && ringtone.isPlaying()) {
            return;
        }
        // Uses the device's default ringtone; if none can be obtained, nothing plays and the audio
        // mode is left alone.
        Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(this, ringUri);
        if (ringtone == null) {
            return;
        }
        // Ringtone mode plus speakerphone makes the ring audible without holding the phone.
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(true);
        ringtone.play();
    }

    /**
     * stop ringtone
     */
    public void stopRingtone() {
        if (ringtone != null && ringtone.isPlaying())
            ringtone.stop();

        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setMicrophoneMute(false);
        }
    }

    /**
     * Creates a new single-stream SoundPool on the ring stream each time. SoundPool.load is
     * asynchronous, so playback is posted 300 ms later to give loading time.
     */
    public void playOutgoingSound() {
        try {
            // 拨打电话声音
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            outgoingSoundId = soundPool.load(this, R.raw.em_outgoing, 1);
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            postDelayed(() -> playOutgoingTone(), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playOutgoingTone() {
        //开始播放
        soundStreamId = soundPool.play(outgoingSoundId, 0.3f, 0.3f, 1, -1, 1f);
    }

    /**
     * Stops the stream, releases the pool, and restores normal audio mode with the microphone
     * unmuted; exceptions are only printed.
     */
    private void stopOutgoingSound() {
        try {
            if (soundPool != null) {
                soundPool.stop(soundStreamId);
                soundPool.release();
            }

            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setMicrophoneMute(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //**************************logic
    public boolean isCallAccepted() {
        return accepted;
    }

    public boolean isCalling() {
        return calling;
    }

    private static long lastClickTime;

    /**
     * 两次点击按钮之间的点击间隔不能少于1500毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 1500;


    /**
     * Static, so all overlays share it. lastClickTime is updated even on refused taps: taps at 0,
     * 1000 and 2000 ms allow the first and refuse the next two, since each is only 1000 ms after
     * the one before.
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean allowClick = false;
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            allowClick = true;
        }
        lastClickTime = currentTime;
        return allowClick;
    }

    /**
     * Cancels the timeout and ping loop and closes the socket first. An accepted call is then hung
     * up as this side's own, and finally the state listener and push provider are unregistered.
     */
    @Override
    public void onDestroy() {
        removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(pingRunnable);
        stopSocket();
        super.onDestroy();
        if (accepted && callInfo != null) {
            callInfo.setHangupFromMe(true);
            hangUp(callInfo);
        }
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        if (pushProvider != null) {
            EMClient.getInstance().callManager().setPushProvider(null);
            pushProvider = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void showVoiceFloating(CallInfo callInfo) {
        this.callInfo = callInfo;
        isVideoCall = false;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.height = SizeUtils.dp2px(70);
        layoutParams.width = SizeUtils.dp2px(70);
        layoutParams.x = SizeUtils.dp2px(20);
        layoutParams.y = SizeUtils.dp2px(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
            if (Settings.canDrawOverlays(this)) {
                floatingView = new FloatingCircleView(getApplicationContext());
                if (accepted) {
                    floatingView.setText("通话中...");
                } else {
                    floatingView.setText("等待接听");
                }
                windowManager.addView(floatingView, layoutParams);
                String avatar = callInfo.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    Glide.with(this).load(avatar).into(floatingView);
                }
                floatingView.setOnTouchListener(new VoiceCallService.DragTouchListener());
                floatingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isClickAllowed()) {
                            removeVoiceFloating();
                            Bundle bundle = new Bundle();
                            // Reads the field rather than the parameter, so the screen gets
                            // whatever callInfo is current at click time.
                            bundle.putSerializable("call_info", VoiceCallService.this.callInfo);
                            RouterUtils.navigate(VoiceCallService.this,
                                    "/im/VoiceCallBetaActivity", bundle);
                        }
                    }
                });
                floatingShown = true;
            }
        } else {//6.0以下
            floatingView = new FloatingCircleView(getApplicationContext());
            if (accepted) {
                floatingView.setText("通话中...");
            } else {
                floatingView.setText("等待接听");
            }
            windowManager.addView(floatingView, layoutParams);
            String avatar = callInfo.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(this).load(avatar).into(floatingView);
            }
            floatingView.setOnTouchListener(new VoiceCallService.DragTouchListener());
            floatingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickAllowed()) {
                        removeVoiceFloating();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("call_info", VoiceCallService.this.callInfo);
                        RouterUtils.navigate(VoiceCallService.this,
                                "/im/VoiceCallBetaActivity", bundle);
                    }
                }
            });
            floatingShown = true;
        }
    }

    /**
     * Uses a 90×130 dp window at the top-end corner. The surface view is passed as the second
     * argument of setSurfaceView, with null as the first, so it renders inside the overlay. The
     * permission rule matches the voice bubble, and a click opens the video call screen.
     */
    public void showVideoFloating(CallInfo callInfo) {
        isVideoCall = true;
        this.callInfo = callInfo;
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        layoutParams.height = SizeUtils.dp2px(130);
        layoutParams.width = SizeUtils.dp2px(90);
        layoutParams.x = SizeUtils.dp2px(20);
        layoutParams.y = SizeUtils.dp2px(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
            if (Settings.canDrawOverlays(this)) {
                videoView = new EMCallSurfaceView(getApplicationContext());
                windowManager.addView(videoView, layoutParams);
                EMClient.getInstance().callManager().setSurfaceView(null, videoView);
                videoView.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
                videoView.setOnTouchListener(new VoiceCallService.DragTouchListener());
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isClickAllowed()) {
                            removeVideoFloating();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("call_info", VoiceCallService.this.callInfo);
                            RouterUtils.navigate(VoiceCallService.this,
                                    "/im/VideoCallBetaActivity", bundle);
                        }
                    }
                });
                floatingShown = true;
            }
        } else {//6.0以下
            videoView = new EMCallSurfaceView(getApplicationContext());
            windowManager.addView(videoView, layoutParams);
            EMClient.getInstance().callManager().setSurfaceView(null, videoView);
            videoView.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
            videoView.setOnTouchListener(new VoiceCallService.DragTouchListener());
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickAllowed()) {
                        removeVideoFloating();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("call_info", VoiceCallService.this.callInfo);
                        RouterUtils.navigate(VoiceCallService.this,
                                "/im/VideoCallBetaActivity", bundle);
                    }
                }
            });
            floatingShown = true;
        }
    }

    /**
     * Acts only when the view exists, VoiceCallManager reports active and the view is attached;
     * otherwise nothing changes, floatingShown included. floatingView is not cleared, so the
     * attachment check guards repeat calls.
     */
    private void removeVoiceFloating() {
        if (floatingView != null && VoiceCallManager.getInstance(this).isActive() && ViewCompat.isAttachedToWindow(floatingView)) {
            windowManager.removeView(floatingView);
            floatingShown = false;
        }
    }

    /**
     * Detaches the surface from the call manager before removing the view, then disposes its
     * renderer and clears the field so the next show creates a fresh view.
     */
    private void removeVideoFloating() {
        if (videoView != null && VoiceCallManager.getInstance(this).isActive() && ViewCompat.isAttachedToWindow(videoView)) {
            EMClient.getInstance().callManager().setSurfaceView(null, null);
            windowManager.removeView(videoView);
            floatingShown = false;
            if (videoView != null) {
                videoView.getRenderer().dispose();
                videoView = null;
            }
        }
    }

    public boolean isFloatingShown() {
        return floatingShown;
    }

    public class LocalBinder extends Binder {
        public VoiceCallService getService() {
            return VoiceCallService.this;
        }
    }

    /**
     * Empty text is skipped, so reasons with no disconnect text show no toast; a delay of 0 still
     * goes through postDelayed.
     */
    public void showToastDelayed(@NonNull final String text, long delay) {
        if (!TextUtils.isEmpty(text)) {
            postDelayed(() -> showToast(text), delay);
        }
    }

    private static void showToast(@NonNull final String text) {
        ToastUtils.showShort(text);
    }

    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    /**
     * Forwards to AudioManager.adjustSuggestedStreamVolume; does nothing before init has created
     * the audio manager.
     */
    public void adjustVolume(int direction, int stream, int flags) {
        if (audioManager != null) {
            audioManager.adjustSuggestedStreamVolume(direction, stream, flags);
        }
    }

    /**
     * Turns the speaker on only if it is off, and always sets communication mode; exceptions are
     * only printed.
     */
    public void enableSpeaker() {
        try {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the speaker off only if it is on, and also sets communication mode.
     */
    public void disableSpeaker() {
        try {
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                }
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isAnswered() {
        return answered;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * Builds a local chat entry: an outgoing message to imId on the dialing side, or an incoming
     * one from imId on the receiving side. The body is statusText, plus durationText when
     * accepted. It is flagged is_voice_call for type 0 and is_video_call otherwise, given a random
     * UUID and SUCCESS status, and stored with saveMessage rather than sent.
     */
    protected void saveCallRecord(boolean accepted) {
        EMMessage message;
        if (callInfo.getIsDial() == 0) {
            //拨打
            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setTo(callInfo.getImId());
        } else {
            //接收
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(callInfo.getImId());
        }
        String uuid = UUID.randomUUID().toString();
        EMTextMessageBody body;
        if (accepted) {
            body = new EMTextMessageBody(statusText + durationText);
        } else {
            body = new EMTextMessageBody(statusText);
        }

        if (callInfo.getCallType() == 0) {
            message.setAttribute("is_voice_call", true);
        } else {
            message.setAttribute("is_video_call", true);
        }
        message.addBody(body);
        message.setMsgId(uuid);
        //更改消息状态为success
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(message);

        // Mirrors the same text into a CallRecordEntity, with the peer's name, avatar and the
        // current time, for the call-history store.
        CallRecordEntity callRecordEntity = new CallRecordEntity();
        callRecordEntity.setUsername(callInfo.getImId());
        callRecordEntity.setNickname(callInfo.getNickname());
        callRecordEntity.setAvatarUrl(callInfo.getAvatar());
        // The type is stored as the enum ordinal, so reordering CallTypeStatus would change what
        // saved records mean.
        callRecordEntity.setType((callInfo.getCallType() == 0 ?
                CallRecordEntity.CallTypeStatus.VOICE :
                CallRecordEntity.CallTypeStatus.VIDEO).ordinal());
        callRecordEntity.setMessage(body.getMessage());
        callRecordEntity.setTimestamp(System.currentTimeMillis());
        CallRecordManager.getInstance().saveCallRecord(callRecordEntity);
    }

    /**
     * Replaces the single listener; passing null stops the callbacks, since every use is
     * null-checked.
     */
    public void setOnCallStateListener(CallStateListener listener) {
        this.stateListener = listener;
    }
}

/*
 * Android service that keeps a WebSocket to the message server open for as long as it lives and
 * relays incoming text to the app through EventBus under the appsocket_msg tag. init builds the
 * reconnecting client, starts it and takes a partial wake lock. Each opened connection sends a
 * login line built from the binding intent's call_tag extra and starts a 20-second text ping loop.
 * Closing, closed and failure callbacks post "-1" on the same tag, which subscribers receive as a
 * lost-connection marker.
 */
package me.jessyan.armscomponent.commonsdk.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.jess.arms.base.BaseService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.simple.eventbus.EventBus;

public class SocketMessageService extends BaseService {
    private final String tag = SocketMessageService.class.getSimpleName();
    private String loginTag;
    private PowerManager.WakeLock wakeLock;

    private SocketClient2 webSocket;

    @Override
    public void init() {
        webSocket = new SocketClient2.SocketClientBuilder(getBaseContext())
                .client(new OkHttpClient().newBuilder()
                        .pingInterval(20, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build())
                .needReconnect(true)
                .wsUrl(System.getProperty("app.message_socket_url", "ws://socket.example:8133/"))
                .build();
        webSocket.setSocketListener(socketListener);
        connect();
        acquireWakeLock();
    }

    public void sendLoginStatus() {
        LogUtils.d(tag, "sendLoginStatus:login:" + loginTag);
        // loginTag is set only in onBind; if the connection opens first, string concatenation
        // sends "login:null".
        webSocket.sendMessage("login:" + loginTag);
    }

    public class LocalBinder extends Binder {
        public boolean sendMessage(String text) {
            // Lets bound clients send raw text and returns whatever SocketClient2 reports for the
            // send.
            return webSocket.sendMessage(text);
        }
    }

    private LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            loginTag = intent.getStringExtra("call_tag");
        }
        return binder;
    }


    //开始连接
    private void connect() {
        webSocket.startConnect();
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off. It is acquired without
            // a timeout, and the null check makes this run once, so the lock stays held until
            // onDestroy releases it.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    @Override
    public void onDestroy() {
        webSocket.stopConnect();//断开连接
        handler.removeCallbacks(pingRunnable);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    SocketListener socketListener = new SocketListener() {
        @Override
        public void onOpen(Response response) {
            super.onOpen(response);
            LogUtils.d(tag, "websocket连接成功");
            sendLoginStatus();
            // Each open schedules the first text ping 20 s later; OkHttp's own pingInterval frames
            // run alongside it.
            handler.postDelayed(pingRunnable, 20_000);
        }

        @Override
        public void onMessage(String text) {
            super.onMessage(text);
            LogUtils.d(tag, "服务器端传过来的消息:" + text);
            if(TextUtils.isEmpty(text)){
                return;
            }
            EventBus.getDefault().post(text, "appsocket_msg");
        }

        @Override
        public void onMessage(ByteString bytes) {
            super.onMessage(bytes);
        }

        @Override
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);
            EventBus.getDefault().post("-1", "appsocket_msg");
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
            EventBus.getDefault().post("-1", "appsocket_msg");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);
            EventBus.getDefault().post("-1", "appsocket_msg");
        }
    };

    private long lastPingTime = 0;
    private Handler handler = new Handler();
    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            // lastPingTime starts at 0, so the first run always sends. A run that comes early, for
            // example 15 000 ms after the last ping, reposts itself for the remaining 5 000 ms,
            // which keeps pings 20 s apart even if onOpen posted the runnable more than once.
            long elapsed = System.currentTimeMillis() - lastPingTime;
            if (elapsed >= 20_000) {
                boolean isSuccess = webSocket.sendMessage("ping");
                LogUtils.d(tag, "发送消息:ping");
                if (!isSuccess) {//发送消息失败，就不要再发了
                    // Removing callbacks here also drops any other queued copy, so a failed send
                    // stops the loop until the next onOpen schedules it again.
                    handler.removeCallbacks(pingRunnable);
                } else {
                    handler.postDelayed(pingRunnable, 20_000);
                }
                lastPingTime = System.currentTimeMillis();
            } else {
                handler.postDelayed(pingRunnable, 20_000 - elapsed);
            }
        }
    };
}

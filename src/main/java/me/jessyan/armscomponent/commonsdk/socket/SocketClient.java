/*
 * Keeps one process-wide socket.io connection that logs a user in. connect records the user id and
 * opens the socket, and once the connect event fires, the client emits a login event carrying that
 * id. The connected flag stops a second socket from being opened and is cleared only by
 * disconnect, which unregisters the listeners and closes the socket.
 */
package me.jessyan.armscomponent.commonsdk.socket;

import com.blankj.utilcode.util.LogUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

/**
 * 说明:
 * <p>
 * WEB SOCKET连接管理类
 */
public class SocketClient {
    public static final String TAG = "me.jessyan.armscomponent.commonsdk.socket.a";
    private Socket socket;
    /**
     * Set as soon as a connection attempt starts, not when it succeeds, and left true after
     * connect errors; while it is true, connect does nothing, even for a different user id.
     */
    private boolean connected = false;

    private String userId;

    private static SocketClient instance;

    private SocketClient() {
    }

    public static SocketClient getInstance() {
        if (instance == null) {
            synchronized (SocketClient.class) {
                if (instance == null) {
                    instance = new SocketClient();
                }
            }
        }
        return instance;
    }

    public void connect(String userId) {
        if (connected) {
            return;
        }
        this.userId = userId;
        try {
            // The server address comes from the app.socket_url system property when set; a
            // malformed address is rethrown unchecked, leaving connected false.
            socket = IO.socket(System.getProperty("app.socket_url", "http://socket.example:8134/"));
            socket.on("connect", connectListener);
            socket.on("connect_error", errorListener);
            socket.on("connect_timeout", errorListener);
            socket.connect();

            connected = true;
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    //连接成功
    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.d(TAG, "连接成功");
            // Sends the id stored by the connect call that opened this socket.
            socket.emit("login", userId);
        }
    };

    //连接错误,超时
    private Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtils.d(TAG, "已断开");
        }
    };

    public void disconnect() {
        // Calling disconnect twice, or before any connect, returns here and touches nothing.
        if (!connected || socket == null) {
            return;
        } else {
            //取消事件监听
            socket.off("connect", connectListener);
            //断开连接
            socket.disconnect();

            socket.off("connect_error", errorListener);
            socket.off("connect_timeout", errorListener);

            connected = false;
        }
    }
}

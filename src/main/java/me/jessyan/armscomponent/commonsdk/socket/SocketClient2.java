/*
 * Keeps at most one OkHttp WebSocket to a fixed URL and relays its events to a SocketListener.
 * startConnect opens a socket unless one exists, and stopConnect closes it and stops reconnects.
 * The synchronized isCurrent ties each callback to the socket in use; on close or failure it
 * clears that socket and, when reconnecting is on, posts connect again after RECONNECT_DELAY.
 * Events reach the listener through a main-thread Handler.
 */
package me.jessyan.armscomponent.commonsdk.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * A WebSocket over OkHttp that reports to a {@link SocketListener} on the main thread and, when
 * asked to, connects again 5 s after the connection fails or the server closes it.
 */
public class SocketClient2 {

    private static final long RECONNECT_DELAY = 5000L;

    private final OkHttpClient client;
    private final String wsUrl;
    private final boolean needReconnect;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SocketListener socketListener;
    private WebSocket webSocket;
    private boolean connected;
    /**
     * Starts as true, so no reconnect is scheduled until startConnect has been called.
     */
    private boolean stopped = true;

    /**
     * A single shared instance, so removeCallbacks can cancel a pending reconnect; it runs connect
     * on the main thread.
     */
    private final Runnable reconnectRunnable = this::connect;

    private SocketClient2(SocketClientBuilder builder) {
        client = builder.client != null ? builder.client : new OkHttpClient();
        wsUrl = builder.wsUrl;
        needReconnect = builder.needReconnect;
    }

    public void setSocketListener(SocketListener listener) {
        socketListener = listener;
    }

    public void setListener(SocketListener listener) {
        setSocketListener(listener);
    }

    public synchronized void startConnect() {
        stopped = false;
        mainHandler.removeCallbacks(reconnectRunnable);
        // A socket that is already opening or open is kept, so calling this twice does not open a
        // second one.
        if (webSocket == null) {
            webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new Listener());
        }
    }

    public void connect() {
        startConnect();
    }

    public synchronized void stopConnect() {
        stopped = true;
        mainHandler.removeCallbacks(reconnectRunnable);
        if (webSocket != null) {
            // 1000 is the normal-closure code. Clearing webSocket right after the close makes this
            // socket's later callbacks fail isCurrent, so they start no reconnect.
            webSocket.close(1000, "bye");
            webSocket = null;
        }
        connected = false;
    }

    public void disconnect() {
        stopConnect();
    }

    /** False when the socket is not open (nothing is sent then). */
    public synchronized boolean sendMessage(String text) {
        // connected turns true only in onOpen, so text sent while the socket is still opening is
        // refused; send itself returns false when OkHttp will not queue the text.
        return connected && webSocket != null && webSocket.send(text);
    }

    public boolean send(String text) {
        return sendMessage(text);
    }

    private synchronized boolean isCurrent(WebSocket socket, boolean open) {
        // Callbacks from a socket that was replaced or stopped change nothing here.
        if (socket != webSocket) {
            return false;
        }
        connected = open;
        if (!open) {
            webSocket = null;
            if (needReconnect && !stopped) {
                // Example: with needReconnect on, a failure clears the socket and connect runs
                // 5000 ms later, opening a new one; a stopConnect call in between removes that
                // pending post.
                mainHandler.postDelayed(reconnectRunnable, RECONNECT_DELAY);
            }
        }
        return true;
    }

    private void post(Runnable event) {
        mainHandler.post(() -> {
            // The listener is checked when the event runs on the main thread, so events posted
            // before the listener was cleared are dropped.
            if (socketListener != null) {
                event.run();
            }
        });
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            if (isCurrent(socket, true)) {
                post(() -> socketListener.onOpen(response));
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            // Messages are relayed from whichever socket sends them, without the isCurrent check.
            post(() -> socketListener.onMessage(text));
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            post(() -> socketListener.onMessage(bytes));
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answering the server's close frame with 1000 completes the closing handshake, after
            // which OkHttp calls onClosed.
            socket.close(1000, null);
            post(() -> socketListener.onClosing(code, reason));
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            isCurrent(socket, false);
            post(() -> socketListener.onClosed(code, reason));
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            isCurrent(socket, false);
            post(() -> socketListener.onFailure(t, response));
        }
    }

    public static class SocketClientBuilder {
        private OkHttpClient client;
        private String wsUrl;
        private boolean needReconnect;

        public SocketClientBuilder(Context context) {
        }

        public SocketClientBuilder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public SocketClientBuilder okHttpClient(OkHttpClient client) {
            return client(client);
        }

        public SocketClientBuilder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public SocketClientBuilder autoReconnect(boolean autoReconnect) {
            return needReconnect(autoReconnect);
        }

        public SocketClientBuilder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public SocketClientBuilder url(String url) {
            return wsUrl(url);
        }

        /**
         * Nothing is checked here; a null or invalid wsUrl fails only when startConnect builds the
         * Request.
         */
        public SocketClient2 build() {
            return new SocketClient2(this);
        }
    }
}

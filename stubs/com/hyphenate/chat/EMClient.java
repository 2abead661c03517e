package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM SDK's client: the one signed-in user of this process. Accounts, contacts,
 * groups and routing live in {@link EMServer}; this side keeps the local conversations and calls
 * the app's listeners, always on the main thread (posted, never inline).
 */
public class EMClient {
    private static final String TAG = "EMClient";
    private static final EMClient INSTANCE = new EMClient();
    private static Handler mainHandler;

    private Context context;
    private EMOptions options = new EMOptions();
    private volatile String currentUser;
    private volatile boolean connected;
    private String pushToken;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private EMChatManager chatManager = new EMChatManager();
    private EMGroupManager groupManager = new EMGroupManager();
    private EMContactManager contactManager = new EMContactManager();
    private EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private EMCallManager callManager = new EMCallManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Called by EaseUI.init. */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options != null ? options : new EMOptions();
        EasyUtils.track(this.context);
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.setDebug(debugMode);
    }

    /** Checks the password with the server; errors: 202 wrong password, 204 no such user, 200 another user signed in. */
    public void login(String username, String password, EMCallBack callback) {
        // The password is checked against EMServer's in-memory accounts, and the user is marked
        // signed in and connected before login returns; the SDK logs in over the network and sets
        // this state only once that succeeds.
        int error = EMServer.get().checkPassword(username, password);
        String current = currentUser;
        if (error == 0 && current != null && !current.equals(username)) {
            error = EMServer.ERR_USER_ALREADY_LOGIN;
        }
        if (error != 0) {
            final int code = error;
            post(() -> {
                if (callback != null) {
                    callback.onError(code, EMServer.describe(code));
                }
            });
            return;
        }
        currentUser = username;
        connected = true;
        EMLog.d(TAG, "login " + username);
        if (pushToken != null) {
            EMServer.get().setPushToken(username, pushToken);
        }
        post(() -> {
            for (EMConnectionListener l : connectionListeners) {
                l.onConnected();
            }
            if (callback != null) {
                callback.onSuccess();
            }
        });
        EMServer.get().onClientSignedIn(username);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        String user = currentUser;
        callManager.endOnSignOut();
        currentUser = null;
        connected = false;
        if (user != null && unbindToken) {
            EMServer.get().setPushToken(user, null);
        }
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return connected && currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    /** Stored on the server for the signed-in user (or at the next login). */
    public void sendHMSPushTokenToServer(String token) {
        pushToken = token;
        String user = currentUser;
        if (user != null) {
            EMServer.get().setPushToken(user, token);
        }
    }

    // ---- stand-in internals ----

    Context getContext() {
        return context;
    }

    EMOptions getOptions() {
        return options;
    }

    /** The account messages can be delivered to right now, or null. */
    String onlineUser() {
        return connected ? currentUser : null;
    }

    /** Server side: the connection is cut with errorCode; 206/207/216/217/305 also sign the user out. */
    void onDisconnected(final int errorCode) {
        if (currentUser == null) {
            return;
        }
        connected = false;
        if (errorCode == 206 || errorCode == 207 || errorCode == 216 || errorCode == 217 || errorCode == 305) {
            callManager.endOnSignOut();
            currentUser = null;
        }
        post(() -> {
            for (EMConnectionListener l : connectionListeners) {
                l.onDisconnected(errorCode);
            }
        });
    }

    /** Back to a fresh, signed-out client with no listeners and no local data (EMServer.reset). */
    void reset() {
        currentUser = null;
        connected = false;
        pushToken = null;
        connectionListeners.clear();
        chatManager = new EMChatManager();
        groupManager = new EMGroupManager();
        contactManager = new EMContactManager();
        chatRoomManager = new EMChatRoomManager();
        callManager = new EMCallManager();
    }

    /**
     * Every callback of this stub is posted here to the main looper; the SDK invokes its listeners
     * on its own threads instead.
     */
    static synchronized void post(Runnable runnable) {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}

package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM SDK's chat manager: the signed-in user's conversations (kept per account
 * for this process's life) and message sending through {@link EMServer}.
 */
public class EMChatManager {
    /**
     * Conversations are kept only in memory, one map per account, and are lost with the process;
     * the SDK stores them in a local database that survives restarts.
     */
    private final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private synchronized Map<String, EMConversation> store() {
        String user = EMClient.getInstance().getCurrentUser();
        String key = user == null ? "" : user;
        Map<String, EMConversation> store = stores.get(key);
        if (store == null) {
            store = new HashMap<>();
            stores.put(key, store);
        }
        return store;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message in its conversation (CMD messages are not stored), hands it to the
     * server, which routes it to the addressee(s), then reports SUCCESS or FAIL through the
     * message's status callback.
     */
    public void sendMessage(final EMMessage message) {
        EMClient client = EMClient.getInstance();
        if (message.getFrom() == null) {
            message.setFrom(client.getCurrentUser());
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            conversationFor(message).put(message);
        }
        final int error;
        if (!client.isConnected()) {
            error = EMServer.ERR_USER_NOT_LOGIN;
        } else {
            message.setMsgTime(System.currentTimeMillis());
            error = EMServer.get().route(client.getCurrentUser(), message);
        }
        // Sending is synchronous here: the status is already SUCCESS or FAIL when sendMessage
        // returns, while the SDK returns at once with INPROGRESS and sends in the background.
        message.setStatus(error == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        EMClient.post(() -> {
            EMCallBack callback = message.getMessageStatusCallback();
            if (callback != null) {
                if (error == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, EMServer.describe(error));
                }
            }
        });
    }

    /** Stores a message locally without sending it. */
    public void saveMessage(EMMessage message) {
        conversationFor(message).put(message);
    }

    private EMConversation conversationFor(EMMessage message) {
        return getConversation(message.getUserName(), EMConversation.typeOf(message.getChatType()), true);
    }

    public EMConversation getConversation(String id) {
        if (id == null) {
            return null;
        }
        Map<String, EMConversation> store = store();
        synchronized (this) {
            return store.get(id);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        if (id == null) {
            return null;
        }
        Map<String, EMConversation> store = store();
        synchronized (this) {
            EMConversation conversation = store.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
                store.put(id, conversation);
            }
            return conversation;
        }
    }

    /** A copy of the id → conversation map. */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> store = store();
        synchronized (this) {
            return new HashMap<>(store);
        }
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        Map<String, EMConversation> store = store();
        EMConversation removed;
        synchronized (this) {
            removed = store.remove(id);
        }
        if (removed != null && deleteMessages) {
            removed.clearAllMessages();
        }
        return removed != null;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Takes back a sent message: it leaves this conversation and every addressee's store. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        EMClient client = EMClient.getInstance();
        if (!client.isConnected()) {
            throw new HyphenateException(EMServer.ERR_USER_NOT_LOGIN, EMServer.describe(EMServer.ERR_USER_NOT_LOGIN));
        }
        // No time limit is checked here, while the SDK refuses to recall a message older than its
        // recall window.
        if (message.direct() != EMMessage.Direct.SEND || message.status() != EMMessage.Status.SUCCESS) {
            throw new HyphenateException(EMServer.ERR_MESSAGE_RECALL_FAILED, "only a sent message can be recalled");
        }
        EMServer.get().recall(client.getCurrentUser(), message.getMsgId());
        EMConversation conversation = getConversation(message.getUserName());
        if (conversation != null) {
            conversation.removeMessage(message.getMsgId());
        }
    }

    // ---- server side → this client ----

    void onMessagesArrived(List<EMMessage> arrived) {
        final List<EMMessage> normal = new ArrayList<>();
        final List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage m : arrived) {
            if (m.getType() == EMMessage.Type.CMD) {
                cmd.add(m);
            } else {
                conversationFor(m).put(m);
                normal.add(m);
            }
        }
        // Listeners run on the main thread here; the SDK delivers incoming messages on a worker
        // thread.
        EMClient.post(() -> {
            for (EMMessageListener l : listeners) {
                if (!normal.isEmpty()) {
                    l.onMessageReceived(normal);
                }
                if (!cmd.isEmpty()) {
                    l.onCmdMessageReceived(cmd);
                }
            }
        });
    }

    void onMessageRecalled(String conversationId, String msgId, EMMessage serverCopy) {
        EMConversation conversation = getConversation(conversationId);
        EMMessage local = conversation == null ? null : conversation.find(msgId);
        if (local != null) {
            conversation.removeMessage(msgId);
        }
        final List<EMMessage> recalled = Collections.singletonList(local != null ? local : serverCopy);
        EMClient.post(() -> {
            for (EMMessageListener l : listeners) {
                l.onMessageRecalled(recalled);
            }
        });
    }

    void onMessageRead(String conversationId, String msgId) {
        EMConversation conversation = getConversation(conversationId);
        final EMMessage local = conversation == null ? null : conversation.find(msgId);
        if (local == null) {
            return;
        }
        local.setAcked(true);
        EMClient.post(() -> {
            for (EMMessageListener l : listeners) {
                l.onMessageRead(Collections.singletonList(local));
            }
        });
    }
}

package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM SDK's conversation: the signed-in user's local message store with one
 * peer, group or chat room. Messages are kept in arrival order; getAllMessages() returns the ones
 * "loaded in memory" (the latest page, plus every page fetched with loadMoreMsgFromDB).
 */
public class EMConversation {

    /** Ordinal order matters: the app uses ordinal() + 1 as its chat type (1, 2, 3). */
    public enum EMConversationType { Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk }

    static final int PAGE_SIZE = 20;

    private final String conversationId;
    private final EMConversationType type;
    /**
     * The conversation's messages live only in this in-memory list and are lost with the process.
     * The IM SDK keeps messages in a local database, but loadMoreMsgFromDB here pages through this
     * same list.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private int loadedCount;
    private String extField = "";

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    static EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversationType.GroupChat;
        } else if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversationType.ChatRoom;
        }
        return EMConversationType.Chat;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    /** Adds or (same msgId) replaces a message. */
    synchronized void put(EMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(message.getMsgId())) {
                messages.set(i, message);
                return;
            }
        }
        messages.add(message);
        loadedCount++;
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    public synchronized List<EMMessage> getAllMessages() {
        int from = Math.max(0, messages.size() - Math.min(Math.max(loadedCount, PAGE_SIZE), messages.size()));
        return new ArrayList<>(messages.subList(from, messages.size()));
    }

    /**
     * Loads up to pageSize messages older than startMsgId (or older than the loaded ones when
     * startMsgId is null or unknown) into memory and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int loaded = Math.min(Math.max(loadedCount, PAGE_SIZE), messages.size());
        int end = messages.size() - loaded;
        if (startMsgId != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getMsgId().equals(startMsgId)) {
                    end = Math.min(end, i);
                    break;
                }
            }
        }
        int start = Math.max(0, end - pageSize);
        List<EMMessage> page = new ArrayList<>(messages.subList(start, end));
        loadedCount = Math.max(loaded, messages.size() - start);
        return page;
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getLatestMessageFromOthers() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).direct() == EMMessage.Direct.RECEIVE) {
                return messages.get(i);
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) {
            if (m.direct() == EMMessage.Direct.RECEIVE && m.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) {
            m.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) {
            m.setUnread(false);
        }
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) {
            int index = messages.indexOf(m);
            int loaded = Math.min(loadedCount, messages.size());
            if (index >= messages.size() - loaded) {
                loadedCount = loaded - 1;
            }
            messages.remove(index);
        }
    }

    public synchronized void clearAllMessages() {
        messages.clear();
        loadedCount = 0;
    }

    public synchronized String getExtField() {
        return extField;
    }

    public synchronized void setExtField(String extField) {
        this.extField = extField == null ? "" : extField;
    }

    @Override
    public String toString() {
        return "conversation{" + conversationId + ", " + type + ", " + getAllMsgCount() + " msgs}";
    }
}

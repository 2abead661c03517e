package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the IM SDK's message: type, direction, sender, receiver, chat type, one body and
 * typed attributes ("ext"). Routed between accounts by {@link EMServer}.
 */
public class EMMessage {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong SEQ = new AtomicLong();

    private final Type type;
    private Direct direct;
    private String msgId;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private Status status = Status.CREATE;
    private long msgTime;
    private long localTime;
    private boolean unread;
    private boolean acked;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private volatile EMCallBack messageStatusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = System.currentTimeMillis() + "" + SEQ.incrementAndGet();
        this.msgTime = System.currentTimeMillis();
        this.localTime = msgTime;
        String me = EMClient.getInstance().getCurrentUser();
        if (direct == Direct.SEND) {
            from = me;
        } else {
            to = me;
            unread = true;
        }
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        EMMessage message = createSendMessage(Type.IMAGE);
        EMImageMessageBody body = new EMImageMessageBody(new File(filePath));
        body.setSendOriginalImage(sendOriginalImage);
        message.addBody(body);
        message.setTo(to);
        return message;
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        EMMessage message = createSendMessage(Type.VOICE);
        message.addBody(new EMVoiceMessageBody(new File(filePath), timeLength));
        message.setTo(to);
        return message;
    }

    /** The copy an addressee gets: same id, body and attributes, direction RECEIVE, unread. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        // The receiver's copy shares the sender's body object, so a change to one body shows in
        // both. A message arriving through the real IM server carries a body of its own.
        copy.body = body;
        copy.status = Status.SUCCESS;
        copy.msgTime = msgTime;
        copy.localTime = System.currentTimeMillis();
        copy.unread = true;
        copy.attributes.putAll(attributes);
        return copy;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The conversation id: the peer of a one-to-one message, the group/room id otherwise. */
    public String getUserName() {
        if (chatType == ChatType.Chat) {
            return direct == Direct.RECEIVE ? from : to;
        }
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** True once the addressee has read it (EMServer.readAckAs). */
    public boolean isAcked() {
        return acked;
    }

    void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    // ---- attributes ----

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, long value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, JSONArray value) {
        attributes.put(name, value);
    }

    /** A copy of the attributes. */
    public Map<String, Object> ext() {
        return new LinkedHashMap<>(attributes);
    }

    private Object require(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (value == null) {
            throw new HyphenateException(EMServer.ERR_ATTRIBUTE_NOT_FOUND, "attribute " + name + " not found");
        }
        return value;
    }

    private static HyphenateException wrongType(String name, Object value) {
        return new HyphenateException(EMServer.ERR_ATTRIBUTE_NOT_FOUND,
                "attribute " + name + " is not of the asked type: " + value);
    }

    public String getStringAttribute(String name) throws HyphenateException {
        Object value = require(name);
        return value instanceof String ? (String) value : value.toString();
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value == null ? defaultValue : value.toString();
    }

    public int getIntAttribute(String name) throws HyphenateException {
        Object value = require(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            throw wrongType(name, value);
        }
    }

    public int getIntAttribute(String name, int defaultValue) {
        try {
            return getIntAttribute(name);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public long getLongAttribute(String name) throws HyphenateException {
        Object value = require(name);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            throw wrongType(name, value);
        }
    }

    public long getLongAttribute(String name, long defaultValue) {
        try {
            return getLongAttribute(name);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String name) throws HyphenateException {
        Object value = require(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean((String) value);
        }
        throw wrongType(name, value);
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        try {
            return getBooleanAttribute(name);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        Object value = require(name);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        try {
            return new JSONObject(value.toString());
        } catch (JSONException e) {
            throw wrongType(name, value);
        }
    }

    public JSONArray getJSONArrayAttribute(String name) throws HyphenateException {
        Object value = require(name);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        try {
            return new JSONArray(value.toString());
        } catch (JSONException e) {
            throw wrongType(name, value);
        }
    }

    @Override
    public String toString() {
        return "msg{id:" + msgId + ", type:" + type + ", chat:" + chatType + ", from:" + from + ", to:" + to
                + ", " + body + ", ext:" + attributes + ", " + direct + "/" + status + "}";
    }
}

package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app-customised @-mention helper. A group message mentions people through its
 * "em_at_list" attribute: a JSON array of IM usernames, or the string "ALL". Received mentions
 * of the signed-in user mark the group (getAtMeGroups) and put "at_type" into the group
 * conversation's ext field JSON (1 = someone @me, 2 = @all), which the conversation list shows.
 */
public class EaseAtMessageHelper {
    public static final String AT_LIST_ATTRIBUTE = "em_at_list";
    public static final String AT_ALL_VALUE = "ALL";
    /** The name typed after '@' for everybody in the group. */
    public static final String AT_ALL_NAME = "所有人";

    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();

    private final List<String> toAtUserList = new ArrayList<>();
    private final Set<String> atMeGroups = new HashSet<>();

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    /** Remembers a name (nickname or username) the user is @-ing in the message being typed. */
    public synchronized void addAtUser(String name) {
        if (!toAtUserList.contains(name)) {
            toAtUserList.add(name);
        }
    }

    /** True when content holds "@name" for a remembered name. */
    public synchronized boolean containsAtUsername(String content) {
        if (content == null) {
            return false;
        }
        for (String name : toAtUserList) {
            if (content.contains("@" + name)) {
                return true;
            }
        }
        return false;
    }

    /** True when content holds "@所有人" or "@all". */
    public boolean containsAtAll(String content) {
        return content != null && (content.contains("@" + AT_ALL_NAME) || content.toLowerCase().contains("@all"));
    }

    public synchronized void cleanToAtUserList() {
        toAtUserList.clear();
    }

    /** True for a received group message whose em_at_list names the signed-in user or is "ALL". */
    public boolean isAtMeMsg(EMMessage message) {
        return atType(message) != 0;
    }

    private static int atType(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (message == null || me == null || me.equals(message.getFrom())
                || message.getChatType() != EMMessage.ChatType.GroupChat) {
            return 0;
        }
        String value = message.getStringAttribute(AT_LIST_ATTRIBUTE, null);
        if (value == null) {
            return 0;
        }
        if (AT_ALL_VALUE.equalsIgnoreCase(value)) {
            return 2;
        }
        try {
            JSONArray names = new JSONArray(value);
            for (int i = 0; i < names.length(); i++) {
                if (me.equals(names.optString(i))) {
                    return 1;
                }
            }
        } catch (JSONException ignored) {
            // not a list: no mention
        }
        return 0;
    }

    /** Marks the groups of received messages that mention the user (called for every received message). */
    public void parseMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            int type = atType(message);
            if (type == 0) {
                continue;
            }
            String groupId = message.getTo();
            synchronized (this) {
                atMeGroups.add(groupId);
            }
            EMConversation conversation = EMClient.getInstance().chatManager()
                    .getConversation(groupId, EMConversation.EMConversationType.GroupChat, true);
            JSONObject ext = extOf(conversation);
            try {
                if (ext.optInt("at_type", 0) != 1) {
                    ext.put("at_type", type);
                }
            } catch (JSONException ignored) {
                // cannot happen for an int
            }
            conversation.setExtField(ext.toString());
        }
    }

    /** The groups holding an unread mention of the user. */
    public synchronized Set<String> getAtMeGroups() {
        return new HashSet<>(atMeGroups);
    }

    public synchronized boolean hasAtMeMsg(String groupId) {
        return atMeGroups.contains(groupId);
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }

    /** Takes "at_type" out of the group conversation's ext field (keeps the other keys). */
    public void removeAtStatusToConversation(String groupId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation == null) {
            return;
        }
        JSONObject ext = extOf(conversation);
        if (ext.has("at_type")) {
            ext.remove("at_type");
            conversation.setExtField(ext.length() == 0 ? "" : ext.toString());
        }
    }

    /** The conversation's ext field as JSON; a non-JSON text becomes a key set to true. */
    private static JSONObject extOf(EMConversation conversation) {
        String text = conversation.getExtField();
        if (text == null || text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            JSONObject object = new JSONObject();
            try {
                object.put(text, true);
            } catch (JSONException ignored) {
                // a string key always fits
            }
            return object;
        }
    }
}

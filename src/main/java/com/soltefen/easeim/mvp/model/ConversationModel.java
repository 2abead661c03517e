/*
 * Turns the IM SDK's locally stored conversations into sorted lists wrapped in BaseResponse and
 * delivered through Observables. The reads run only when the Observable is subscribed. toggleTop
 * edits the ext flag that the sort reads, so a pin change shows on the next load.
 */
package com.soltefen.easeim.mvp.model;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

/**
 * The local conversations of the IM SDK: pinned ones ("is_top" in the ext field) first, then by the
 * time of the last message, newest first.
 */
public class ConversationModel extends BaseModel {

    public ConversationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /** The conversations that hold a message. */
    public Observable<BaseResponse<List<EMConversation>>> getConversations() {
        // fromCallable delays the SDK read until subscription, so each subscribe takes a fresh
        // snapshot of the conversation map.
        return Observable.fromCallable(() -> {
            List<EMConversation> list = new ArrayList<>();
            for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                if (conversation.getLastMessage() != null) {
                    list.add(conversation);
                }
            }
            return sorted(list);
        });
    }

    /** One conversation for each group the user belongs to. */
    public Observable<BaseResponse<List<EMConversation>>> getGroupConversations(List<EMGroup> groups) {
        return Observable.fromCallable(() -> {
            List<EMConversation> list = new ArrayList<>();
            for (EMGroup group : groups) {
                // The final true creates a missing conversation, so every group yields one entry
                // even with no messages. Such entries get time 0 from timeOf and sort last within
                // their pinned or unpinned band.
                list.add(EMClient.getInstance().chatManager().getConversation(group.getGroupId(),
                        EMConversation.EMConversationType.GroupChat, true));
            }
            return sorted(list);
        });
    }

    /** Pins the conversation ("is_top" in its ext field), or unpins a pinned one. */
    public void toggleTop(EMConversation conversation) {
        JSONObject ext;
        try {
            String extField = conversation.getExtField();
            // An empty ext starts a new object; otherwise the existing keys are kept and only
            // is_top is flipped.
            ext = TextUtils.isEmpty(extField) ? new JSONObject() : new JSONObject(extField);
            if (ext.has("is_top")) {
                ext.remove("is_top");
            } else {
                ext.put("is_top", true);
            }
        } catch (JSONException e) {
            // Unparseable ext text is replaced by an empty object, so the write below clears the
            // field.
            ext = new JSONObject();
        }
        // An emptied object is stored as "". For example, {"is_top":true} toggled becomes "",
        // while {"a":1} toggled keeps a and gains is_top.
        conversation.setExtField(ext.length() == 0 ? "" : ext.toString());
    }

    private static BaseResponse<List<EMConversation>> sorted(List<EMConversation> list) {
        // Sorts in place, pinned first, then newest last message. Example: A pinned at time 100, B
        // at 300 and C at 200 sort as A, B, C.
        Collections.sort(list, (c1, c2) -> {
            boolean top1 = isTop(c1);
            boolean top2 = isTop(c2);
            if (top1 != top2) {
                return top1 ? -1 : 1;
            }
            return Long.compare(timeOf(c2), timeOf(c1));
        });
        BaseResponse<List<EMConversation>> response = new BaseResponse<>();
        response.setStatus(1);
        response.setResult(list);
        return response;
    }

    private static boolean isTop(EMConversation conversation) {
        String ext = conversation.getExtField();
        // This is a substring test on the raw text, so any ext containing is_top anywhere counts
        // as pinned.
        return !TextUtils.isEmpty(ext) && ext.contains("is_top");
    }

    private static long timeOf(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }
}

package com.soltefen.easeim;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chat.EMTextMessageBody;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A one-to-one chat opened from a profile: send, receive, the sensitive-word filter, recall. */
public class ChatTest extends ImTest {

    @Test
    public void sendAnswerFilterAndRecall() {
        JsonObject me = account("小明");
        JsonObject friend = account("小红");
        EMServer.get().makeContacts(imId(me), imId(friend));
        // The sensitive words are a comma-separated list on the backend.
        backend.sensitiveWords = "赌博,毒品";
        Activity main = signIn(me);
        Bundle bundle = new Bundle();
        bundle.putString("imId", imId(friend));
        RouterUtils.navigation(main, "/im/ChatActivity", bundle);
        Activity chat = next(main);
        assertTrue(chat instanceof ChatActivity);
        View window = chat.getWindow().getDecorView();
        // The chat title shows the friend's nickname.
        assertTrue(texts(window).contains("小红"));

        type(chat, R.id.et_sendmessage, "你好");
        click(window, "发送");
        List<String> received = textsOf(EMServer.get().getReceived(imId(friend)));
        assertEquals("[你好]", received.toString());
        // Outgoing messages carry the sender's nickname as a "nickname" attribute.
        assertEquals("小明", EMServer.get().getReceived(imId(friend)).get(0).getStringAttribute("nickname", null));

        EMServer.get().sendTextAs(imId(friend), imId(me), "你好呀");
        idle();
        assertTrue(texts(window).contains("你好呀"));

        type(chat, R.id.et_sendmessage, "一起去赌博");
        click(window, "发送");
        assertEquals("你输入的内容存在违规，无法提交发送", lastToast());
        // The blocked text is never sent, so the friend still has only the first message.
        assertEquals(1, EMServer.get().getReceived(imId(friend)).size());

        find(window, "你好").performLongClick();
        idle();
        clickPopupItem("撤回");
        // A recall removes the message from the friend's side too.
        assertTrue(EMServer.get().getReceived(imId(friend)).isEmpty());
        assertTrue(texts(window).contains("你撤回了一条消息"));
        // The recalled bubble is replaced by the recall notice.
        assertFalse(texts(window).contains("你好"));
    }

    @Test
    public void awayAnswersOnceNotAnAutoReply() {
        JsonObject me = account("小明");
        // Status 2 puts this account in the away state that triggers the auto reply.
        me.addProperty("status", 2);
        JsonObject friend = account("小红");
        EMServer.get().makeContacts(imId(me), imId(friend));
        signIn(me);

        EMServer.get().sendTextAs(imId(friend), imId(me), "[自动回复]我在忙");
        idle();
        // A message already marked as an auto reply gets no answer.
        assertTrue(EMServer.get().getReceived(imId(friend)).isEmpty());

        EMServer.get().sendTextAs(imId(friend), imId(me), "你好");
        idle();
        // An ordinary message gets exactly one auto reply with the fixed away text.
        assertEquals("[[自动回复]您好，我现在有事不在，一会儿再和您联系]", textsOf(EMServer.get().getReceived(imId(friend))).toString());
    }

    /**
     * Casts every body to a text body, so it only suits lists that hold text messages.
     */
    private static List<String> textsOf(List<EMMessage> messages) {
        List<String> list = new ArrayList<>();
        for (EMMessage message : messages) {
            list.add(((EMTextMessageBody) message.getBody()).getMessage());
        }
        return list;
    }
}

package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** I2: the message tab lists conversations; a message from another user arrives and raises the unread count. */
public class ConversationListTest extends ImTest {

    @Test
    public void messageFromAnotherUserShowsWithUnreadCountAndOpensTheChat() {
        JsonObject me = account("小明");
        JsonObject friend = account("小红");
        EMServer.get().makeContacts(imId(me), imId(friend));
        Activity main = signIn(me);
        View tab = messageTab(main).getView();

        EMServer.get().sendTextAs(imId(friend), imId(me), "晚上一起吃饭吗");
        idle();

        assertTrue(texts(tab).toString(), texts(tab).contains("小红"));
        assertTrue(texts(tab).contains("晚上一起吃饭吗"));
        assertTrue(texts(tab).contains("1"));
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMessageCount());

        click(tab, "晚上一起吃饭吗");
        Activity chat = next(main);
        assertTrue(chat instanceof ChatActivity);
        idle();
        assertTrue(texts(chat.getWindow().getDecorView()).contains("晚上一起吃饭吗"));
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }
}

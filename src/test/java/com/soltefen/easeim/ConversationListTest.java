package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The message tab lists conversations; a message from another user arrives and raises the unread count
 * (a one-to-one row keeps its delete after a group's row); pinning and deleting; a tap opens the chat.
 */
@Config(qualifiers = "w360dp-h800dp")
public class ConversationListTest extends ImTest {

    @Test
    public void messageFromAnotherUserShowsWithUnreadCountAndOpensTheChat() {
        JsonObject me = account("小明");
        JsonObject friend = account("小红");
        JsonObject other = account("小刚");
        EMServer.get().makeContacts(imId(me), imId(friend));
        EMServer.get().sendTextAs(imId(other), imId(me), "有空吗");
        EMMessage hello = EMMessage.createTxtSendMessage("大家好", createGroup(friend, "读书会", me));
        hello.setChatType(EMMessage.ChatType.GroupChat);
        EMServer.get().sendAs(imId(friend), hello);
        Activity main = signIn(me);
        View tab = messageTab(main).getView();

        EMServer.get().sendTextAs(imId(friend), imId(me), "晚上一起吃饭吗");
        idle();

        assertTrue(texts(tab).toString(), texts(tab).contains("小红"));
        assertTrue(texts(tab).contains("晚上一起吃饭吗"));
        assertTrue(texts(tab).contains("1"));
        // the row that showed the group (whose delete only its owner has) now shows a one-to-one chat
        assertTrue(texts(row((ViewGroup) tab.findViewById(R.id.recyclerView), "晚上一起吃饭吗")).contains("删除"));
        assertEquals(3, EMClient.getInstance().chatManager().getUnreadMessageCount());

        click(row((ViewGroup) tab.findViewById(R.id.recyclerView), "有空吗"), "置顶");
        assertTrue(texts(row((ViewGroup) tab.findViewById(R.id.recyclerView), "有空吗")).contains("取消置顶"));
        click(row((ViewGroup) tab.findViewById(R.id.recyclerView), "有空吗"), "删除");
        assertFalse(texts(tab).contains("有空吗"));

        click(tab, "晚上一起吃饭吗");
        Activity chat = next(main);
        assertTrue(chat instanceof ChatActivity);
        idle();
        assertTrue(texts(chat.getWindow().getDecorView()).contains("晚上一起吃饭吗"));
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }
}

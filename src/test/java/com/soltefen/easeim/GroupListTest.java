/*
 * Puts the signed-in user in a group someone else owns, and has the owner send one group text
 * through the IM server before sign-in. It then checks that the group list shows the group with
 * that text as its last message. Tapping the row must open the chat, whose window shows both the
 * group name and the same message.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;
import com.soltefen.easeim.mvp.ui.activity.GroupListActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** My groups: the groups I am in with their last message; a tap opens the group chat. */
public class GroupListTest extends ImTest {

    @Test
    public void myGroupsAreListedAndOpenTheirChat() {
        JsonObject me = account("小明");
        JsonObject owner = account("小红");
        String groupId = createGroup(owner, "读书会", me);
        EMMessage hello = EMMessage.createTxtSendMessage("本周读《围城》", groupId);
        // The message is marked as a group chat so it goes to the group rather than being a
        // one-to-one message.
        hello.setChatType(EMMessage.ChatType.GroupChat);
        EMServer.get().sendAs(imId(owner), hello);
        Activity main = signIn(me);

        // The group list is reached from the message tab's "我的群组" entry.
        click(messageTab(main).getView(), "我的群组");
        Activity groups = next(main);
        assertTrue(groups instanceof GroupListActivity);
        idle();
        View list = groups.findViewById(R.id.recyclerView);
        // If the group name is missing, the assertion message prints every text in the list.
        assertTrue(texts(list).toString(), texts(list).contains("读书会"));
        assertTrue(texts(list).contains("本周读《围城》"));

        click(list, "读书会");
        Activity chat = next(groups);
        assertTrue(chat instanceof ChatActivity);
        idle();
        View window = chat.getWindow().getDecorView();
        assertTrue(texts(window).toString(), texts(window).contains("读书会"));
        assertTrue(texts(window).contains("本周读《围城》"));
    }
}

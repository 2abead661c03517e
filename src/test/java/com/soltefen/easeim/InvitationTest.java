/*
 * Has another account send a friend request through the IM server while the message tab is open.
 * It checks the unread notice on the tab, the sender and reason in the request list, and the
 * contact made on acceptance. The reason travels as the sender's account JSON plus a reason field;
 * deepCopy keeps that field off the sender's own account object.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.InviteMessageListActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** A friend request arrives, shows on the "new friends" row, and is accepted in the list. */
public class InvitationTest extends ImTest {

    @Test
    public void friendRequestIsShownAndAccepted() {
        JsonObject me = account("小明");
        JsonObject other = account("小红");
        Activity main = signIn(me);
        View tab = messageTab(main).getView();

        JsonObject reason = other.deepCopy();
        reason.addProperty("reason", "我是小红");
        EMServer.get().inviteAs(imId(other), imId(me), reason.toString());
        idle();
        // One pending request gives a count of 1 in the tab's unread notice.
        assertTrue(texts(tab).toString(), texts(tab).contains("您有1条未读消息"));

        click(tab, "新朋友");
        Activity invites = next(main);
        assertTrue(invites instanceof InviteMessageListActivity);
        View list = invites.getWindow().getDecorView();
        assertTrue(texts(list).contains("小红"));
        assertTrue(texts(list).contains("我是小红"));

        click(list, "同意");
        await(() -> texts(list).contains("已同意"));
        assertTrue(EMServer.get().getContacts(imId(me)).contains(imId(other)));
        assertTrue(texts(list).contains("已同意"));
    }
}

/*
 * Sends a friend request from another account through the IM server, refuses it in the new-friends
 * list, and checks the outcome on the server and on screen. The request's reason is the sender's
 * whole account JSON.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Refusing a friend request: no contact is made, the request is closed on the server and marked refused. */
public class InvitationRefuseTest extends ImTest {

    @Test
    public void refusedRequestMakesNoContact() {
        JsonObject me = account("小明");
        JsonObject other = account("小刚");
        Activity main = signIn(me);
        EMServer.get().inviteAs(imId(other), imId(me), other.toString());
        idle();
        click(messageTab(main).getView(), "新朋友");
        Activity invites = next(main);
        View list = invites.getWindow().getDecorView();

        click(list, "拒绝");
        // Waiting for the refused label first means the server checks below see the state after
        // the refusal has been handled.
        await(() -> texts(list).contains("已拒绝"));
        assertFalse(EMServer.get().getContacts(imId(me)).contains(imId(other)));
        assertTrue(EMServer.get().getInvitations(imId(me)).isEmpty());
        assertTrue(texts(list).contains("已拒绝"));
        // Once the request is refused, its accept button is gone from the row.
        assertFalse(texts(list).contains("同意"));
    }
}

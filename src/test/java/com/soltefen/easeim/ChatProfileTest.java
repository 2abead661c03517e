/*
 * Checks that the chat's "详情" menu starts MemberInfoActivity for the peer, passing the friend's
 * backend id as the "userId" extra.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat's menu opens the peer's profile. */
public class ChatProfileTest extends ImTest {

    @Test
    public void menuOpensThePeersProfile() {
        JsonObject me = account("小明");
        JsonObject friend = account("小红");
        EMServer.get().makeContacts(imId(me), imId(friend));
        Activity main = signIn(me);
        ChatActivity.start(main, imId(friend), 1);
        Activity chat = next(main);

        click(chat.getWindow().getDecorView(), "详情");
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertTrue(profile.getComponent().getClassName().endsWith("MemberInfoActivity"));
        // The default of 0 makes a missing extra fail against the real id.
        assertEquals(friend.get("id").getAsLong(), profile.getLongExtra("userId", 0));
    }
}

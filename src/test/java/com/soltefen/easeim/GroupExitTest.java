/*
 * Checks through the group info screen that a plain member gets no owner-only entry, that tapping
 * the group name opens nothing, and that the leave button takes the member off the IM server's
 * group and closes the screen. The owner builds the group, so the signed-in user is only a member.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.GroupInfoActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member cannot edit the group (no owner actions) and leaves it. */
public class GroupExitTest extends ImTest {

    @Test
    public void memberLeavesTheGroup() {
        JsonObject me = account("小明");
        JsonObject owner = account("小红");
        String groupId = createGroup(owner, "读书会", me);
        Activity main = signIn(me);
        GroupInfoActivity.start(main, groupId);
        Activity info = next(main);
        idle();
        View window = info.getWindow().getDecorView();
        // The owner-only entry is absent for a member.
        assertFalse(texts(window).contains("匹配用户"));

        click(window, "读书会");
        // For the owner, tapping the name opens the edit screen (see the rename test); for a
        // member no activity starts.
        assertNull(shadowOf(info).getNextStartedActivity());

        click(window, "退出群聊");
        // After leaving, the owner is the only one left in the server's member list.
        assertEquals(Arrays.asList(imId(owner)), EMServer.get().getGroup(groupId).getMembers());
        assertTrue(info.isFinishing());
    }
}

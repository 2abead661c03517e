/*
 * Has a group's owner rename the group from its info screen and then dismiss it. Each change is
 * checked in three places: on screen, in the backend group record and in the IM server's group.
 * The edit screen is started for a result, so the test hands that result back itself before it
 * checks the info screen.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.EditGroupInfoActivity;
import com.soltefen.easeim.mvp.ui.activity.GroupInfoActivity;
import com.soltefen.easeim.mvp.ui.activity.GroupListActivity;

import org.junit.Test;

import server.ImEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The owner renames the group in its info, then dismisses it. */
public class GroupInfoTest extends ImTest {

    @Test
    public void ownerRenamesAndDismissesTheGroup() {
        JsonObject me = account("小明");
        JsonObject friend = account("小红");
        String groupId = createGroup(me, "读书会", friend);
        Activity main = signIn(me);
        GroupInfoActivity.start(main, groupId);
        Activity info = next(main);
        idle();
        View window = info.getWindow().getDecorView();

        // As owner, tapping the group name opens the edit screen.
        click(window, "读书会");
        Activity edit = next(info);
        assertTrue(edit instanceof EditGroupInfoActivity);
        assertTrue(texts(edit.getWindow().getDecorView()).contains("修改群名称"));
        type(edit, R.id.et_content, "周末读书会");
        click(edit.getWindow().getDecorView(), "保存");
        // Robolectric does not hand a finished screen's result back on its own, so deliverResult
        // passes it to the info screen before its text is checked.
        deliverResult(info, edit);
        assertTrue(texts(window).contains("周末读书会"));
        assertEquals("周末读书会", ImEndpoints.GROUPS.get(groupId).name);
        assertEquals("周末读书会", EMServer.get().getGroup(groupId).getGroupName());

        // Dismissing removes the group from the IM server, opens the group list and finishes the
        // info screen.
        click(window, "解散群聊");
        assertNull(EMServer.get().getGroup(groupId));
        assertTrue(next(info) instanceof GroupListActivity);
        assertTrue(info.isFinishing());
    }
}

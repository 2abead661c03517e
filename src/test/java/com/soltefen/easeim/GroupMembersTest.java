/*
 * Checks the member list the owner opens from group info: first its exact text order, then putting
 * one member on the sofa and deleting another in edit mode. Latin nicknames make the alphabetic
 * order predictable: the owner Ming comes first under M, then Gang under G and Hong under H. Each
 * change is checked on the backend or the IM server and in the list.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.GroupInfoActivity;
import com.soltefen.easeim.mvp.ui.activity.GroupUserListActivity;

import org.junit.Test;

import java.util.Arrays;

import server.ImEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member list (owner first, A–Z); the owner puts a member on the sofa and deletes another. */
public class GroupMembersTest extends ImTest {

    @Test
    public void ownerSetsTheSofaAndDeletesAMember() {
        JsonObject me = account("Ming");
        JsonObject red = account("Hong");
        JsonObject gang = account("Gang");
        String groupId = createGroup(me, "读书会", red, gang);
        Activity main = signIn(me);
        GroupInfoActivity.start(main, groupId);
        Activity info = next(main);
        idle();
        click(info.getWindow().getDecorView(), "查看全部群成员");
        Activity members = next(info);
        assertTrue(members instanceof GroupUserListActivity);
        idle();
        ViewGroup list = members.findViewById(R.id.recycler_view);
        // Each row reads: index letter, nickname, a "0" text, role, and a sofa button for
        // non-owners only.
        assertEquals(Arrays.asList("M", "Ming", "0", "群主", "G", "Gang", "0", "群成员", "上沙发", "H", "Hong", "0", "群成员", "上沙发"),
                texts(list));

        // row limits the click to Hong's row, since each member row has its own sofa button.
        click(row(list, "Hong"), "上沙发");
        // The backend stores the sofa member by app user id, not by IM id.
        assertEquals(red.get("id").getAsLong(), ImEndpoints.GROUPS.get(groupId).sofaId);
        assertTrue(texts(row(list, "Hong")).contains("沙发成员"));

        // Edit mode lets a tap on a row select that member; the delete button then removes the
        // selection.
        click(members.getWindow().getDecorView(), "编辑");
        click(row(list, "Gang"), "Gang");
        click(members.getWindow().getDecorView(), "删除");
        // Only Gang leaves; the owner and Hong remain, in that order.
        assertEquals(Arrays.asList(imId(me), imId(red)), EMServer.get().getGroup(groupId).getMembers());
        assertTrue(texts(list).toString(), !texts(list).contains("Gang"));
    }
}

/*
 * Creates a group from the message tab's "+" popup, then adds a friend from the group's info. The
 * create form's name, notice and size feed a backend group record, which the test reads from
 * ImEndpoints.GROUPS, and an IM group that at first holds only the owner. From the info screen, a
 * member tile opens the contact list as a picker, and confirming a friend there adds her to the IM
 * group and closes the picker.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.ContactListActivity;
import com.soltefen.easeim.mvp.ui.activity.CreateGroupActivity;
import com.soltefen.easeim.mvp.ui.activity.GroupInfoActivity;

import org.junit.Test;

import java.util.Arrays;

import server.ImEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Creating a group from the message tab, then adding a friend to it from the group's info. */
public class CreateGroupTest extends ImTest {

    @Test
    public void groupIsCreatedAndAFriendAdded() {
        JsonObject me = account("小明");
        JsonObject friend = account("小红");
        EMServer.get().makeContacts(imId(me), imId(friend));
        Activity main = signIn(me);

        click(messageTab(main).getView(), "+");
        clickPopupItem("创建群聊");
        Activity create = next(main);
        assertTrue(create instanceof CreateGroupActivity);
        type(create, R.id.et_group_name, "周末爬山群");
        type(create, R.id.et_group_notice, "周六早上八点集合");
        // The size field is filled as the text "10".
        type(create, R.id.et_number, "10");
        click(create.getWindow().getDecorView(), "创建");
        assertTrue(create.isFinishing());
        // Reads the first stored group, which assumes this is the only group created in the test.
        ImEndpoints.Group group = ImEndpoints.GROUPS.values().iterator().next();
        assertEquals("周末爬山群", group.name);
        assertEquals(me.get("id").getAsLong(), group.ownerId);
        EMGroup imGroup = EMServer.get().getGroup(group.imId);
        // Right after creation, the owner is the only member.
        assertEquals(Arrays.asList(imId(me)), imGroup.getMembers());

        GroupInfoActivity.start(main, group.imId);
        Activity info = next(main);
        idle();
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("周末爬山群", "周六早上八点集合", "解散群聊")));
        RecyclerView members = info.findViewById(R.id.rv_members);
        // The tile second from the end opens the contact picker.
        members.findViewHolderForAdapterPosition(members.getAdapter().getItemCount() - 2).itemView.performClick();
        Activity contacts = next(info);
        assertTrue(contacts instanceof ContactListActivity);
        idle();
        click(row(contacts.findViewById(R.id.recycler_view), "小红"), "小红");
        // The choice takes effect only after the popup's confirm.
        click(popup(), "确定");
        assertEquals(Arrays.asList(imId(me), imId(friend)), EMServer.get().getGroup(group.imId).getMembers());
        assertEquals("添加成功", lastToast());
        // After a successful add, the picker finishes itself.
        assertTrue(contacts.isFinishing());
    }
}

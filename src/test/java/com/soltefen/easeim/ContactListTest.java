/*
 * Checks the contact list screen against two friends, one online with a signature and a remark and
 * one offline. The remark is set through the backend's "mulan.other.sysremark" handler as the
 * signed-in user before the screen opens. The search field filters the list locally, and the clear
 * button restores the full list. Deleting while the list is filtered must also remove the contact
 * on the IM server, so the contact stays gone once the search is cleared.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.ContactListActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My friends with their state and remark name, the local search (an empty one too), deleting a friend while searching, adding one. */
public class ContactListTest extends ImTest {

    @Test
    public void friendsAreListedSearchedAndDeleted() {
        JsonObject me = account("小明");
        JsonObject red = account("小红");
        // Status 1 shows as "在线" and status -1 as "离线", as the list assertion below expects.
        red.addProperty("status", 1);
        red.addProperty("signature", "爱旅行");
        JsonObject gang = account("小刚");
        gang.addProperty("status", -1);
        EMServer.get().makeContacts(imId(me), imId(red));
        EMServer.get().makeContacts(imId(me), imId(gang));
        Map<String, String> remark = new HashMap<>();
        remark.put("hx_id", imId(red));
        remark.put("remarkname", "阿红");
        backend.handle("mulan.other.sysremark", me, remark);
        Activity main = signIn(me);

        RouterUtils.navigation(main, "/im/ContactListActivity");
        Activity contacts = next(main);
        assertTrue(contacts instanceof ContactListActivity);
        idle();
        ViewGroup list = contacts.findViewById(R.id.recycler_view);
        // A remark shows after the nickname in brackets.
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("小红(阿红)", "在线", "爱旅行", "小刚", "离线")));

        type(contacts, R.id.et_search, "红");
        idle();
        // The search matches on the name, keeping 小红 and dropping 小刚.
        assertTrue(texts(list).contains("小红(阿红)"));
        assertFalse(texts(list).contains("小刚"));
        type(contacts, R.id.et_search, "没有这个人");
        idle();
        // A search with no match leaves the list with no child views at all.
        assertEquals(0, list.getChildCount());
        contacts.findViewById(R.id.iv_clear_search).performClick();
        idle();
        // Clearing the search brings back both contacts.
        assertEquals(2, list.getChildCount());

        type(contacts, R.id.et_search, "刚");
        idle();
        click(row(list, "小刚"), "删除");
        // The delete reaches the server, not only the filtered list.
        assertFalse(EMServer.get().getContacts(imId(me)).contains(imId(gang)));
        contacts.findViewById(R.id.iv_clear_search).performClick();
        idle();
        assertFalse(texts(list).contains("小刚"));
        assertTrue(texts(list).contains("小红(阿红)"));

        click(contacts.getWindow().getDecorView(), "添加好友");
        // The add-friend entry opens the member search screen.
        assertTrue(next(contacts).getClass().getSimpleName().equals("SearchMemberActivity"));
    }
}

/*
 * Exercises the follow, friends and fans lists and the team screen. Each list is opened with
 * MemberListActivity.start and a list type, then taken with next(main) and idle before its texts
 * are checked. Follows are made through the app's own profile button, friends through the chat
 * server's invite and accept, fans through a direct backend call and the team through parent ids,
 * so each list reads state set up a different way. The search helper types a keyword and fires the
 * keyboard's search action.
 */
package com.soltefen.user.wallet;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.user.R;
import com.soltefen.user.mvp.ui.activity.MemberInfoActivity;
import com.soltefen.user.mvp.ui.activity.MemberListActivity;
import com.soltefen.user.mvp.ui.activity.MyTeamActivity;
import com.soltefen.user.mvp.ui.activity.SearchMemberActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Follow / fans / friends lists with search and cancel-follow, my team. */
public class MemberListTest extends WalletTest {

    private static void search(Activity list, String keyword) {
        EditText box = list.findViewById(R.id.et_search);
        box.setText(keyword);
        // Setting the text alone does not search; the IME search action submits it, and idle waits
        // for the answer.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void followFindAndCancelFollow() {
        JsonObject star = backend.createUser("13800000052", "123456");
        backend.createUser("13800000053", "123456");
        signIn("13800000051");
        Activity main = main();
        MemberInfoActivity.start(main, star.get("id").getAsLong());
        Activity profile = next(main);
        idle();
        // Follows only the first created user, so the follow list holds that one and not the
        // second.
        tap(profile, R.id.btn_follow);

        // Type 2 opens the follow list; the other tests use 1 for friends and 3 for fans.
        MemberListActivity.start(main, 2);
        Activity follows = next(main);
        idle();
        assertTrue(shows(follows, "用户0052"));
        assertFalse(shows(follows, "用户0053"));
        // Searching for the unfollowed user's number hides the followed one, so the search narrows
        // the list instead of adding to it.
        search(follows, "0053");
        assertFalse(shows(follows, "用户0052"));
        search(follows, "0052");
        assertTrue(shows(follows, "用户0052"));

        RecyclerView rows = follows.findViewById(R.id.recycler_view);
        // Row 0 is the only followed user left after the last search.
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_cancel_follow).performClick();
        idle();
        assertEquals("已取消关注", lastToast());
        assertFalse(shows(follows, "用户0052"));
    }

    @Test
    public void fansAndFriends() {
        JsonObject fan = backend.createUser("13800000055", "123456");
        JsonObject me = signIn("13800000054");
        // The fan invites and this user accepts on the chat server, which makes them friends
        // there; the friends list shows the fan with no follow at all.
        EMServer.get().inviteAs(fan.get("imId").getAsString(), me.get("imId").getAsString(), "{}");
        EMServer.get().acceptInvitationAs(me.get("imId").getAsString(), fan.get("imId").getAsString());
        Activity main = main();

        MemberListActivity.start(main, 1);
        Activity friends = next(main);
        idle();
        assertTrue(shows(friends, "用户0055"));
        tap(friends, R.id.btn_add_firend);
        // The add-friend button must open the member search screen.
        assertEquals(SearchMemberActivity.class.getName(), next(friends).getClass().getName());

        java.util.Map<String, String> follow = new java.util.HashMap<>();
        follow.put("id", me.get("id").getAsString());
        // The fan follows this user through the backend's attention handler with this user's id,
        // which puts the fan in the type 3 list.
        backend.handle("mulan.member.attention", fan, follow);
        MemberListActivity.start(main, 3);
        Activity fans = next(main);
        idle();
        assertTrue(shows(fans, "用户0055"));
    }

    @Test
    public void myTeamShowsTheSuperiorThenThePartners() {
        JsonObject boss = backend.createUser("13800000057", "123456");
        JsonObject partner = backend.createUser("13800000058", "123456");
        JsonObject me = signIn("13800000056");
        // Parent ids set on the backend objects: boss becomes this user's superior, and partner
        // has this user as superior.
        me.addProperty("parentId", boss.get("id").getAsLong());
        partner.addProperty("parentId", me.get("id").getAsLong());
        Activity main = main();

        com.jess.arms.utils.ArmsUtils.startActivity(MyTeamActivity.class);
        Activity team = next(main);
        idle();
        // The superior's heading and name must be the first two texts of the team list, ahead of
        // the partners section.
        assertEquals(java.util.Arrays.asList("我的上级", "用户0057"), texts(team.findViewById(R.id.recyclerView)).subList(0, 2));
        assertTrue(shows(team, "我的链接伙伴"));
        assertTrue(shows(team, "用户0058"));
    }
}

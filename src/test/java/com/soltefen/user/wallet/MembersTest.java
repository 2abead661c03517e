/*
 * Covers member search, friend requests and reports, each from a screen opened off the main
 * screen. Each result is checked where it lands: search results on screen, the friend request in
 * the chat server's invitations for the receiver, and the report in the backend's stored list,
 * read by reflection. The report test fills the picture grid by handing the picker's result back
 * to the screen with two PNG files written to its cache.
 */
package com.soltefen.user.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.user.R;
import com.soltefen.user.mvp.ui.activity.AddFriendActivity;
import com.soltefen.user.mvp.ui.activity.ReportUserActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search members (and the empty search), friend request, report a member. */
public class MembersTest extends WalletTest {

    private static void search(Activity screen, String keyword) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void searchFindsTheMemberAndAnEmptySearchFindsNone() {
        backend.createUser("13800000042", "123456");
        signIn("13800000041");
        Activity main = main();
        // Opened by route; next(main) takes the started intent from the main screen or, if that
        // has none, from the application.
        RouterUtils.navigate(main, "/user/SearchMemberActivity");
        Activity screen = next(main);

        search(screen, "0042");
        assertTrue(shows(screen, "用户0042"));

        // An empty keyword clears the earlier result and shows the empty-state text instead of any
        // member.
        search(screen, "");
        assertFalse(shows(screen, "用户0042"));
        assertTrue(shows(screen, "暂无数据"));
    }

    @Test
    public void friendRequestReachesTheMember() {
        JsonObject friend = backend.createUser("13800000044", "123456");
        JsonObject me = signIn("13800000043");
        Activity main = main();
        // The friend's backend object is converted to a UserBean as the screen takes it; its
        // nickname must then be on screen.
        AddFriendActivity.start(main, new Gson().fromJson(friend, UserBean.class));
        Activity request = next(main);
        assertTrue(shows(request, "用户0044"));

        type(request, R.id.et_reason, "你好,交个朋友");
        tap(request, R.id.btn_send);
        assertEquals("好友申请已发送", lastToast());
        assertTrue(request.isFinishing());
        // Invitations for the receiver are keyed by the sender's IM id, and each value is JSON
        // that holds the reason and the sender's nickname.
        Map<String, String> invitations = EMServer.get().getInvitations(friend.get("imId").getAsString());
        JsonObject reason = new Gson().fromJson(invitations.get(me.get("imId").getAsString()), JsonObject.class);
        assertEquals("你好,交个朋友", reason.get("reason").getAsString());
        assertEquals("用户0043", reason.get("nickname").getAsString());
    }

    @Test
    public void reportReachesTheBackend() throws Exception {
        JsonObject bad = backend.createUser("13800000046", "123456");
        signIn("13800000045");
        Activity main = main();
        ReportUserActivity.start(main, bad.get("id").getAsLong());
        Activity report = next(main);

        ((RadioButton) report.findViewById(R.id.rbtn_reason_2)).setChecked(true);
        type(report, R.id.et_content, "发广告");
        // two pictures from the picker
        RecyclerView grid = report.findViewById(R.id.rv_picture);
        // Tapping position 0 of the grid starts the picture picker, whose start intent is taken
        // below to return the result.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(report.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8x8 ARGB bitmap compressed as PNG gives a real image file to upload.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(file.getPath());
        }
        // Hands the two paths back under selectItems as the picker's result, as if both pictures
        // had been chosen.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", picked));
        tap(report, R.id.btn_submit);
        assertEquals("举报成功", lastToast());
        assertTrue(report.isFinishing());
        // the backend keeps the report with both pictures
        Field wallets = Class.forName("server.WalletEndpoints").getDeclaredField("INSTANCES");
        wallets.setAccessible(true);
        Object wallet = ((Map<?, ?>) wallets.get(null)).get(backend);
        Field reports = wallet.getClass().getDeclaredField("reports");
        reports.setAccessible(true);
        JsonObject stored = ((List<JsonObject>) reports.get(wallet)).get(0);
        // img holds the pictures separated by commas, so the two uploads give two parts.
        assertEquals(2, stored.get("img").getAsString().split(",").length);
    }
}

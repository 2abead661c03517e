package com.soltefen.user.wallet;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.user.R;
import com.soltefen.user.mvp.ui.activity.AddFriendActivity;
import com.soltefen.user.mvp.ui.activity.ReportUserActivity;

import org.junit.Test;

import java.util.Map;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** W12 search members (and the empty search), W13 friend request, W14 report a member. */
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
        RouterUtils.navigate(main, "/user/SearchMemberActivity");
        Activity screen = next(main);

        search(screen, "0042");
        assertTrue(shows(screen, "用户0042"));

        search(screen, "");
        assertFalse(shows(screen, "用户0042"));
        assertTrue(shows(screen, "暂无数据"));
    }

    @Test
    public void friendRequestReachesTheMember() {
        JsonObject friend = backend.createUser("13800000044", "123456");
        JsonObject me = signIn("13800000043");
        Activity main = main();
        AddFriendActivity.start(main, new Gson().fromJson(friend, UserBean.class));
        Activity request = next(main);
        assertTrue(shows(request, "用户0044"));

        type(request, R.id.et_reason, "你好,交个朋友");
        tap(request, R.id.btn_send);
        assertEquals("好友申请已发送", lastToast());
        assertTrue(request.isFinishing());
        Map<String, String> invitations = EMServer.get().getInvitations(friend.get("imId").getAsString());
        JsonObject reason = new Gson().fromJson(invitations.get(me.get("imId").getAsString()), JsonObject.class);
        assertEquals("你好,交个朋友", reason.get("reason").getAsString());
        assertEquals("用户0043", reason.get("nickname").getAsString());
    }

    @Test
    public void reportReachesTheBackend() {
        JsonObject bad = backend.createUser("13800000046", "123456");
        signIn("13800000045");
        Activity main = main();
        ReportUserActivity.start(main, bad.get("id").getAsLong());
        Activity report = next(main);

        ((RadioButton) report.findViewById(R.id.rbtn_reason_2)).setChecked(true);
        type(report, R.id.et_content, "发广告");
        tap(report, R.id.btn_submit);
        assertEquals("举报成功", lastToast());
        assertTrue(report.isFinishing());
    }
}

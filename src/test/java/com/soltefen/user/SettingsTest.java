/*
 * Runs the settings screen from the "我的" tab and checks each change where it lands: the backend's
 * member settings, the "share_data" preferences, the IM client and the screens started. The first
 * case goes through the switches, a voice charge pending review and a WeChat bind by a posted
 * event. It then logs out and makes a WeChat login back into the same account. The second case
 * logs out and signs another account in by phone, checking whom the call socket shows online.
 * After logout the test destroys the ended screens itself.
 */
package com.soltefen.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.soltefen.app.mvp.ui.activity.Main1Activity;
import com.soltefen.login.mvp.ui.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.simple.eventbus.EventBus;

import me.jessyan.armscomponent.commonsdk.entity.WeiXinEventBean;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: switches, charges, WeChat bind, version, logout; another account signs in after a logout. */
public class SettingsTest extends ProfileTest {

    private static void toggle(Activity activity, int id) {
        // The switch is held pressed only for the click, so the change looks like a finger's tap
        // rather than one set in code; the pressed state is cleared before idle.
        Switch button = activity.findViewById(id);
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        idle();
    }

    @Test
    public void switchesChargesWechatVersionAndLogout() {
        JsonObject alice = account("13800000001", 0);
        alice.addProperty("sex", 2);
        Activity main = signInAndStart(alice);
        tap(myTab(main), R.id.tv_setting);
        Activity settings = next(main);
        assertEquals("1.0.0", text(settings, R.id.tv_version));
        // Video calls start enabled.
        assertTrue(((Switch) settings.findViewById(R.id.switch_video_call)).isChecked());

        toggle(settings, R.id.switch_video_call);
        JsonObject set = as(alice, "mulan.member.get_member_set").getAsJsonObject();
        // Only isVideo changes; isVoice stays 1.
        assertEquals(0, set.get("isVideo").getAsInt());
        assertEquals(1, set.get("isVoice").getAsInt());
        toggle(settings, R.id.switch_newmsg_notify);
        // The default is true, so the false read here was written by the switch.
        assertFalse(SPUtils.getInstance("share_data").getBoolean("new_msg_notify", true));

        // a new voice charge waits for review
        assertEquals("10金币/分钟 ", text(settings, R.id.tv_voice_charge));
        tap(settings, R.id.tv_voice_charge);
        // Wheel position 2 asks for 30 coins a minute; the current 10 stays in force, and the new
        // charge shows in parentheses while it waits.
        pick(2);
        assertEquals("10金币/分钟 (审核中 30金币/分钟)", text(settings, R.id.tv_voice_charge));
        assertEquals(30, as(alice, "mulan.member.get_member_set").getAsJsonObject().get("newVoiceCharge").getAsInt());

        // WeChat is not installed here: nothing is sent, the account stays unbound
        tap(settings, R.id.rl_modify_wechat_number);
        // No request goes out, so the label stays "未绑定".
        assertEquals("未绑定", text(settings, R.id.tv_wechat_number));
        // WeChat's answer, as its entry screen posts it, binds the account
        EventBus.getDefault().post(new WeiXinEventBean(1, 0, "wx-code"));
        idle();
        assertEquals("已绑定", text(settings, R.id.tv_wechat_number));
        assertEquals(1, alice.get("wechatStatus").getAsInt());

        tap(settings, R.id.btn_quit_login);
        AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", SPUtils.getInstance("share_data").getString("token"));
        assertTrue(settings.isFinishing());
        Activity landing = next(settings);
        assertTrue(landing instanceof LoginActivity);

        // a WeChat login with the bound WeChat user signs into this account
        tap(landing, R.id.btn_account_login);
        Activity login = next(landing);
        // Answers with the same "wx-code" the bind used, so the login lands on Alice's account:
        // her IM id and token become current.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code");
        assertTrue(next(login) instanceof Main1Activity);
        assertEquals(alice.get("imId").getAsString(), EMClient.getInstance().getCurrentUser());
        assertEquals(alice.get("token").getAsString(), SPUtils.getInstance("share_data").getString("token"));
    }

    @Test
    public void logoutEndsTheSessionSoAnotherAccountSignsIn() {
        System.setProperty("robolectric.bindRealServices", "true");
        JsonObject alice = account("13800000011", 0);
        JsonObject bob = account("13800000012", 0);
        long aliceId = alice.get("id").getAsLong();
        long bobId = bob.get("id").getAsLong();
        Activity main = signInAndStart(alice);
        // Waits until the call socket shows Alice online before logging out.
        await(() -> Host.callSocket().isOnline(aliceId));
        assertTrue(Host.callSocket().isOnline(aliceId));

        tap(myTab(main), R.id.tv_setting);
        Activity settings = next(main);
        tap(settings, R.id.btn_quit_login);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // the landing opens in a cleared task: the system ends the signed-out account's screens
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set, whatever other flags the intent
        // carries.
        assertEquals(cleared, shadowOf(settings).peekNextStartedActivity().getFlags() & cleared);
        Activity landing = next(settings);
        // The test ends settings and main itself, as the cleared task would, and checks the IM
        // client only after these destroys.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(settings);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        idle();
        assertFalse(EMClient.getInstance().isLoggedInBefore());

        tap(landing, R.id.btn_account_login);
        Activity login = next(landing);
        // Bob's phone and the password account() gives every account; ll_agree is tapped before
        // the login button.
        type(login, R.id.et_phone_number, "13800000012");
        type(login, R.id.et_password, "123456");
        tap(login, R.id.ll_agree);
        tap(login, R.id.btn_login);
        assertTrue(next(login) instanceof Main1Activity);
        // the login screen finished on success; the system ends it (it would take WeChat's answers of later tests)
        assertTrue(login.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(login);
        assertEquals(bob.get("imId").getAsString(), EMClient.getInstance().getCurrentUser());
        assertEquals(bob.get("token").getAsString(), SPUtils.getInstance("share_data").getString("token"));
        // Both conditions are awaited together, since Bob coming online and Alice going offline
        // may finish in either order.
        await(() -> Host.callSocket().isOnline(bobId) && !Host.callSocket().isOnline(aliceId));
        assertTrue(Host.callSocket().isOnline(bobId));
        assertFalse(Host.callSocket().isOnline(aliceId));
    }
}

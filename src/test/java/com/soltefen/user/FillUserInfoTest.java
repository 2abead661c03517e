/*
 * Drives the profile completion screen from an empty form to a saved profile: each field is set
 * through its own picker or dialog, an invalid invite code is tried first, and the account object
 * is then checked field by field along with the user info kept in SharedPreferences.
 */
package com.soltefen.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Filling in the profile after sign-up. */
public class FillUserInfoTest extends ProfileTest {

    @Test
    public void fillInAndSubmit() {
        // Bob is created only so that his invite code can be the valid one.
        JsonObject bob = account("13800000002", 0);
        JsonObject alice = account("13800000001", 0);
        Activity main = signInAndStart(alice);
        ARouter.getInstance().build("/user/FillUserInfoActivity").navigation(main);
        Activity fill = next(main);
        idle();

        // Submitting with no avatar is refused before anything else is checked.
        tap(fill, R.id.btn_complete);
        assertEquals("请选择头像!", lastToast());

        tap(fill, R.id.iv_avatar);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(pictureFile("avatar.png"));
        // The picker's answer is faked: the request the screen started gets RESULT_OK with the
        // chosen file under selectItems.
        shadowOf(fill).receiveResult(shadowOf(fill).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", picked));
        idle();

        type(fill, R.id.et_nickname, "小红abc");
        assertEquals("小红", text(fill, R.id.et_nickname));
        tap(fill, R.id.tv_birthday);
        // The year wheel starts at 1900 and month and day are zero-based: indexes 95, 2 and 7 give
        // 1995-03-08.
        View birthday = dialog();
        ((WheelView) birthday.findViewById(R.id.year)).setCurrentItem(1995 - 1900);
        ((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(2);
        ((WheelView) birthday.findViewById(R.id.day)).setCurrentItem(7);
        birthday.findViewById(R.id.btnSubmit).performClick();
        assertEquals("1995-03-08", text(fill, R.id.tv_birthday));
        tap(fill, R.id.tv_area);
        // Indexes 2, 0, 0 into the area wheels read back as 广东省 广州市 天河区.
        pick(2, 0, 0);
        assertEquals("广东省 广州市 天河区", text(fill, R.id.tv_area));
        tap(fill, R.id.rbtn_girl);
        tap(fill, R.id.tv_appearance);
        pick(1);
        tap(fill, R.id.tv_appointment_method);
        pick(1);
        // her own code is refused before anything of the profile is kept
        type(fill, R.id.et_inviteCode, alice.get("code").getAsString());
        tap(fill, R.id.btn_complete);
        assertEquals("邀请码无效", lastToast());
        // The nickname is still the default, so the refused code stopped the whole submit.
        assertEquals("用户0001", alice.get("nickname").getAsString());
        type(fill, R.id.et_inviteCode, bob.get("code").getAsString());

        tap(fill, R.id.btn_complete);
        assertEquals("小红", alice.get("nickname").getAsString());
        // The girl button is stored as sex 2.
        assertEquals(2, alice.get("sex").getAsInt());
        assertEquals("知性", alice.get("appearance").getAsString());
        assertEquals("看电影", alice.get("appointmentMethod").getAsString());
        assertEquals("广东省 广州市 天河区", alice.get("address").getAsString());
        assertEquals(bob.get("id").getAsLong(), alice.get("parentId").getAsLong());
        assertTrue(alice.get("avatarUrl").getAsString().startsWith(System.getProperty("app.file_host") + "/"));
        // The saved user info now marks the profile complete.
        assertTrue(com.blankj.utilcode.util.SPUtils.getInstance("share_data").getString("user_info").contains("\"completeStatus\":1"));
        // the screen closes a moment later
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(fill.isFinishing());
    }
}

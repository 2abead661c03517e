/*
 * Walks the own-profile edit flow (nickname and signature screens, then save) and a friend's
 * profile (remark name, star toggle) through the running app, checking both the screens and the
 * backend's account objects.
 */
package com.soltefen.user;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Own profile: edit (nickname and signature) and save; a friend's profile: remark name and star. */
public class EditProfileTest extends ProfileTest {

    @Test
    public void editOwnNicknameAndSignature() {
        JsonObject alice = account("13800000001", 0);
        Activity main = signInAndStart(alice);
        View me = myTab(main);
        tap(me, R.id.rl_user_info);
        Activity profile = next(main);
        assertEquals("我的资料", profile.getTitle().toString());
        // The edit item of the profile's options menu starts the edit screen.
        shadowOf(profile).clickMenuItem(R.id.item_edit);
        Activity edit = next(profile);

        tap(edit, R.id.tv_nickname);
        Activity nickname = next(edit);
        // An empty nickname is refused with a toast and the screen stays open, so the same screen
        // takes the valid name next.
        type(nickname, R.id.et_nickname, "");
        tap(nickname, R.id.btn_confirm);
        assertEquals("昵称不能为空!", lastToast());
        type(nickname, R.id.et_nickname, "小红");
        tap(nickname, R.id.btn_confirm);
        returnResult(edit, nickname);

        tap(edit, R.id.tv_signature);
        Activity signature = next(edit);
        type(signature, R.id.et_signature, "hello世界123");
        // The field keeps only "hello世界" of the typed text, and that shortened value is what
        // reaches the edit screen and the server.
        assertEquals("hello世界", text(signature, R.id.et_signature));
        tap(signature, R.id.btn_confirm);
        returnResult(edit, signature);
        assertEquals("hello世界", text(edit, R.id.tv_signature));

        tap(edit, R.id.btn_save);
        // Save sends both fields, and the account object already holds them before the profile
        // gets its result.
        assertEquals("小红", alice.get("nickname").getAsString());
        assertEquals("hello世界", alice.get("signature").getAsString());
        returnResult(profile, edit);
        assertEquals("小红", text(profile, R.id.tv_nickname));
        // Handing the result back also refreshes the nickname on the My tab of the main screen.
        assertEquals("小红", text(me, R.id.tv_nickname));
    }

    @Test
    public void friendRemarkAndStar() {
        JsonObject alice = account("13800000001", 0);
        JsonObject bob = account("13800000002", 0);
        // Bob invites Alice on the IM server and she accepts, so the profile opens as a friend's.
        com.hyphenate.chat.EMServer.get().inviteAs(bob.get("imId").getAsString(), alice.get("imId").getAsString(), "");
        com.hyphenate.chat.EMServer.get().acceptInvitationAs(alice.get("imId").getAsString(), bob.get("imId").getAsString());
        Activity profile = openProfile(signInAndStart(alice), bob);

        tap(profile, R.id.tv_remark_name);
        Activity remark = next(profile);
        type(remark, R.id.et_remark_name, "老王abc");
        // Only "老王" of the typed text is kept, and the profile shows it in brackets even before
        // the remark screen's result is handed back.
        assertEquals("老王", text(remark, R.id.et_remark_name));
        tap(remark, R.id.btn_confirm);
        assertEquals("(老王)", text(profile, R.id.tv_remark_name));
        returnResult(profile, remark);
        assertEquals("(老王)", text(profile, R.id.tv_remark_name));

        shadowOf(profile).clickMenuItem(R.id.item_more);
        clickItem(popup(), "设置星标");
        shadowOf(profile).clickMenuItem(R.id.item_more);
        clickItem(popup(), "取消星标");
        // Setting and then clearing the star leaves starStatus 0 in the member detail the backend
        // returns.
        assertEquals(0, as(alice, "mulan.member.detail", "uid", bob.get("id").getAsString(), "hx_id", "")
                .getAsJsonObject().get("starStatus").getAsInt());
    }
}

/*
 * Exercises the forms of ModifyMemberInfoActivity, one screen shown in several modes: opened from
 * settings for the login password and the phone, and by route with a title resource for invite
 * code, real name and payment passwords. Forms are first fed invalid input and must refuse it with
 * a toast before a valid attempt is checked against the backend's stored state.
 */
package com.soltefen.user;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.soltefen.login.mvp.ui.activity.LoginActivity;
import com.soltefen.user.mvp.ui.activity.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forms of ModifyMemberInfoActivity. */
public class ModifyMemberInfoTest extends ProfileTest {

    /**
     * Signs in, taps the settings entry on the My tab and returns the settings screen it started.
     */
    private static Activity settings(JsonObject user) {
        Activity main = signInAndStart(user);
        tap(myTab(main), R.id.tv_setting);
        return next(main);
    }

    /** The form opened through the screen's route, as other screens open it. */
    private static Activity form(Activity from, int titleResId) {
        // The titleResId extra chooses which form the screen shows; each value passed is one of
        // the user string resources.
        ARouter.getInstance().build("/user/ModifyMemberInfoActivity").withInt("titleResId", titleResId).navigation(from);
        return next(from);
    }

    @Test
    public void loginPasswordWrongOldThenChanged() {
        JsonObject alice = account("13800000001", 0);
        Activity settings = settings(alice);
        tap(settings, R.id.tv_modify_login_password);
        Activity form = next(settings);
        assertEquals("修改登录密码", form.getTitle().toString());

        type(form, R.id.et_old_password, "000000");
        type(form, R.id.et_new_password, "654321");
        // The confirmation differs from the new password by one digit, so the mismatch is refused
        // first.
        type(form, R.id.et_confirm_password, "654320");
        tap(form, R.id.btn_confirm);
        assertEquals("确认密码和新密码不一致!", lastToast());
        type(form, R.id.et_confirm_password, "654321");
        tap(form, R.id.btn_confirm);
        // With matching new passwords the old one is checked: 000000 is not the account's
        // password, so the form stays open.
        assertEquals("原密码错误", lastToast());
        assertFalse(form.isFinishing());

        // 123456 is accepted as the current password, and the change is stored in
        // backend.passwords under the account id.
        type(form, R.id.et_old_password, "123456");
        tap(form, R.id.btn_confirm);
        assertEquals("654321", backend.passwords.get(alice.get("id").getAsLong()));
        assertTrue(form.isFinishing());
        // After the change the stored token is empty and the login screen is started, so the user
        // has to sign in again.
        assertEquals("", com.blankj.utilcode.util.SPUtils.getInstance("share_data").getString("token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindAnotherPhone() {
        JsonObject alice = account("13800000001", 0);
        Activity settings = settings(alice);
        assertEquals("13800000001", text(settings, R.id.tv_phone_number));
        tap(settings, R.id.rl_modify_phone_number);
        Activity form = next(settings);
        // The phone form is prefilled with the current number.
        assertEquals("13800000001", text(form, R.id.et_phone));

        type(form, R.id.et_phone, "13900000009");
        tap(form, R.id.tv_get_code);
        // Requesting a code disables the button; the code sent to the new number is later read
        // from backend.smsCodes.
        assertFalse(form.findViewById(R.id.tv_get_code).isEnabled());
        type(form, R.id.et_verification_code, "000000");
        tap(form, R.id.btn_confirm);
        assertEquals("验证码错误", lastToast());
        type(form, R.id.et_verification_code, backend.smsCodes.get("13900000009"));
        tap(form, R.id.btn_confirm);
        assertEquals("13900000009", alice.get("phoneNumber").getAsString());
        // Handing the form's result back refreshes the number shown in settings.
        returnResult(settings, form);
        assertEquals("13900000009", text(settings, R.id.tv_phone_number));
    }

    @Test
    public void inviteCodeRealNamePaymentPasswords() {
        JsonObject alice = account("13800000001", 0);
        JsonObject bob = account("13800000002", 0);
        Activity main = signInAndStart(alice);

        Activity invite = form(main, R.string.user_fill_invite_code);
        type(invite, R.id.et_invite_code, alice.get("code").getAsString());
        // Alice's own code is refused; Bob's then sets him as her parent and closes the form.
        tap(invite, R.id.btn_confirm);
        assertEquals("邀请码无效", lastToast());
        type(invite, R.id.et_invite_code, bob.get("code").getAsString());
        tap(invite, R.id.btn_confirm);
        assertEquals(bob.get("id").getAsLong(), alice.get("parentId").getAsLong());
        assertTrue(invite.isFinishing());

        Activity realName = form(main, R.string.user_real_name_verification);
        type(realName, R.id.et_real_name, "王小明");
        type(realName, R.id.et_id_card, "1234");
        tap(realName, R.id.btn_confirm);
        // A four-digit id card number fails the format check; the 18-character one passes and
        // realNameStatus becomes 1.
        assertEquals("身份证号格式不正确", lastToast());
        type(realName, R.id.et_id_card, "11010519491231002X");
        tap(realName, R.id.btn_confirm);
        assertEquals(1, alice.get("realNameStatus").getAsInt());

        // the payment password form checks its input and sends nothing
        Activity payment = form(main, R.string.user_modify_payment_password);
        type(payment, R.id.et_old_password, "111111");
        type(payment, R.id.et_new_password, "222222");
        type(payment, R.id.et_confirm_password, "222223");
        tap(payment, R.id.btn_confirm);
        assertEquals("确认密码和新密码不一致!", lastToast());

        Activity forgot = form(main, R.string.user_forget_payment_password);
        type(forgot, R.id.et_phone, "13800000001");
        // The code is requested through the backend directly, so smsCodes holds it before it is
        // typed.
        backend.sendCode("13800000001");
        type(forgot, R.id.et_verification_code, backend.smsCodes.get("13800000001"));
        type(forgot, R.id.et_new_password, "333333");
        type(forgot, R.id.et_confirm_password, "333333");
        tap(forgot, R.id.btn_confirm);
        // The payment password is reset without the old one: the phone number and its code are
        // what the form sends instead.
        assertEquals("333333", alice.get("payPassword").getAsString());
        assertTrue(forgot.isFinishing());
    }
}

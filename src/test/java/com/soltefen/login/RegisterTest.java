/*
 * Tests registration and password reset. Each screen is opened by open() from a link on the
 * account login screen and filled with fill(), which always sets all three fields. The SMS code is
 * read back from backend.smsCodes after the get-code click, and the backend's user and password
 * tables show whether the submit took effect.
 */
package com.soltefen.login;

import android.app.Activity;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.soltefen.app.mvp.ui.activity.Main1Activity;
import com.soltefen.login.mvp.ui.activity.ForgotPasswordActivity;
import com.soltefen.login.mvp.ui.activity.RegisterActivity;
import com.soltefen.user.mvp.ui.activity.FillUserInfoActivity;

import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration (ending on the main screen under the profile fill-in) and password reset, from the login screen's links. */
public class RegisterTest extends AppTest {

    private static Activity open(int link) {
        Activity landing = startApp();
        click(landing, R.id.btn_account_login);
        Activity login = next(landing);
        // link is the view id of the login screen's link; the screen it opens is returned.
        click(login, link);
        return next(login);
    }

    private static void fill(Activity screen, String phone, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_auth_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void registerWithTheSentCodeMakesAnAccountAndSignsIn() {
        Activity register = open(R.id.tv_register);
        assertTrue(register instanceof RegisterActivity);
        // Only the phone number is needed to request a code, so the code and password stay empty.
        fill(register, "13900000001", "", "");
        click(register, R.id.btn_get_verify_code);
        idle();
        String code = backend.smsCodes.get("13900000001");
        // Once the code is sent, the get-code button is disabled.
        assertFalse(register.findViewById(R.id.btn_get_verify_code).isEnabled());

        // The code is chosen to differ from the sent one, so the submit fails and no user is
        // created for the number.
        fill(register, "13900000001", code.equals("000000") ? "111111" : "000000", "pw1");
        click(register, R.id.btn_submit);
        idle();
        assertEquals("验证码错误", lastToast());
        assertNull(backend.userBy("phoneNumber", "13900000001"));

        fill(register, "13900000001", code, "pw1");
        click(register, R.id.btn_submit);
        idle();
        JsonObject user = backend.userBy("phoneNumber", "13900000001");
        assertNotNull(user);
        assertEquals(user.get("imId").getAsString(), EMClient.getInstance().getCurrentUser());
        assertEquals(user.get("token").getAsString(), SPUtils.getInstance("share_data").getString("token"));
        assertTrue(register.isFinishing());
        // getNextStartedActivity hands back starts oldest first, so FillUserInfoActivity was
        // started before Main1Activity.
        assertEquals(FillUserInfoActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Main1Activity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetPasswordWithTheSentCodeLetsTheNewOneIn() {
        JsonObject user = backend.createUser("13900000002", "old");
        Activity forgot = open(R.id.tv_forgot_pwd);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        fill(forgot, "13900000002", "", "");
        click(forgot, R.id.btn_get_verify_code);
        idle();
        // The sent code and the new password are filled in together with the phone number.
        fill(forgot, "13900000002", backend.smsCodes.get("13900000002"), "new");
        click(forgot, R.id.btn_submit);
        idle();
        // The backend stores the new password under the user's id, and the reset screen finishes.
        assertEquals("new", backend.passwords.get(user.get("id").getAsLong()));
        assertTrue(forgot.isFinishing());
    }
}

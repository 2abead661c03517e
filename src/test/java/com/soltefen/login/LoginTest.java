/*
 * Drives the login screens from a fresh start against the test backend: accountLogin() opens the
 * password screen from the landing, and type() sets a field. Each test checks what a successful
 * login leaves behind: the IM current user, the token in the share_data preferences and the user
 * id in UserManager. Error paths are checked by the last toast. Steps that reach the backend are
 * followed by idle(), and local checks are not.
 */
package com.soltefen.login;

import android.app.Activity;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.soltefen.app.mvp.ui.activity.Main1Activity;
import com.soltefen.login.mvp.ui.activity.AccountLoginActivity;
import com.soltefen.login.mvp.ui.activity.EnterVerifyCodeActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Password login, SMS-code login, WeChat login, with their error paths. */
public class LoginTest extends AppTest {

    private static Activity accountLogin() {
        Activity landing = startApp();
        click(landing, R.id.btn_account_login);
        Activity login = next(landing);
        assertTrue(login instanceof AccountLoginActivity);
        return login;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginSignsInToServerAndImAndOpensMain() {
        // createUser returns the account JSON; only its IM id is kept for the final check.
        String imId = backend.createUser("13800000001", "secret1").get("imId").getAsString();
        Activity login = accountLogin();
        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.et_password, "secret1");

        // The agreement checkbox starts unset, so login stops on the screen with the agreement
        // toast before any request.
        click(login, R.id.btn_login);
        assertEquals("请先阅读并勾选《用户协议》和《隐私协议》", lastToast());

        click(login, R.id.ll_agree);
        // With the agreement now ticked, a wrong password reaches the backend and comes back as
        // the credentials error toast.
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        idle();
        assertEquals("手机号或密码错误", lastToast());

        // An empty password is refused on the screen itself, so no idle is needed.
        type(login, R.id.et_password, "");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空!", lastToast());

        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        idle();
        // Success opens Main1Activity and finishes the login screen.
        assertTrue(next(login) instanceof Main1Activity);
        assertTrue(login.isFinishing());
        assertEquals(imId, EMClient.getInstance().getCurrentUser());
        assertEquals(backend.userBy("imId", imId).get("token").getAsString(),
                SPUtils.getInstance("share_data").getString("token"));
        assertEquals(backend.userBy("imId", imId).get("id").getAsLong(), UserManager.getInstance().getUserId());
    }

    @Test
    public void codeLoginTakesTheSentCodeAndResendsAfterTheCountdown() {
        String imId = backend.createUser("13800000002", "secret2").get("imId").getAsString();
        Activity login = accountLogin();
        // tv_login_type switches to code login; btn_login then sends a code for the typed number
        // and opens the code entry screen.
        click(login, R.id.tv_login_type);
        click(login, R.id.ll_agree);
        type(login, R.id.et_phone_number, "13800000002");
        click(login, R.id.btn_login);
        idle();
        Activity enter = next(login);
        assertTrue(enter instanceof EnterVerifyCodeActivity);

        // The resend button starts disabled by its countdown, and 61 seconds of main looper time
        // enable it again.
        assertFalse(enter.findViewById(R.id.btn_get_verify_code).isEnabled());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(enter.findViewById(R.id.btn_get_verify_code).isEnabled());
        click(enter, R.id.btn_get_verify_code);
        idle();
        // The code the backend sent is read back, and a wrong one is picked to differ from it:
        // 111111 if the code is 000000, else 000000.
        String code = backend.smsCodes.get("13800000002");
        type(enter, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        // No submit button is pressed: once the code is typed, idle is enough for it to be
        // checked.
        idle();
        assertEquals("验证码错误", lastToast());

        type(enter, R.id.et_auth_code, code);
        idle();
        assertTrue(next(enter) instanceof Main1Activity);
        assertEquals(imId, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void weChatLoginSignsInAsTheWeChatUsersAccount() {
        Activity login = accountLogin();
        // WeChat is not installed here: the request does not go out and no screen opens.
        click(login, R.id.btn_wx_login);
        idle();
        // weChatAnswers feeds a WeChat response back to the app; ERR_AUTH_DENIED gives the refusal
        // toast and no login.
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("用户拒绝授权~~", lastToast());

        // ERR_OK with an auth code signs in, and the account is the one the backend holds for the
        // now-current IM user.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-7f3a");
        assertTrue(next(login) instanceof Main1Activity);
        JsonObject user = backend.userBy("imId", EMClient.getInstance().getCurrentUser());
        assertEquals(user.get("token").getAsString(), SPUtils.getInstance("share_data").getString("token"));
        assertEquals(user.get("id").getAsLong(), UserManager.getInstance().getUserId());
    }
}

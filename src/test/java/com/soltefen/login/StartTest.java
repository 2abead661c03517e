/*
 * Starts the app through startApp(), either with nothing saved or with a saved token, and checks
 * where it lands. Without a token the landing is LoginActivity, which leads on to account login,
 * the agreement pages and visitor entry. With a token in the share_data preferences, the landing
 * goes straight on to Main1Activity and finishes.
 */
package com.soltefen.login;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.base.BaseApplication;
import com.blankj.utilcode.util.Utils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.soltefen.app.mvp.ui.activity.Main1Activity;
import com.soltefen.login.mvp.ui.activity.AccountLoginActivity;
import com.soltefen.login.mvp.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.jessyan.armscomponent.commonres.ui.WebviewHtmlActivity;
import me.jessyan.armscomponent.commonsdk.db.AppDatabase;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, visitor entry and the agreement pages. */
public class StartTest extends AppTest {

    @Test
    public void startShowsTheLoginLandingWithTheAppBuiltFromItsConfigModules() {
        Activity landing = startApp();
        assertTrue(landing instanceof LoginActivity);
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // The core module's AppLifecycle ran: utilities and the local database are set up.
        assertEquals(RuntimeEnvironment.getApplication(), Utils.getApp());
        assertNotNull(FlowManager.getDatabase(AppDatabase.class).getWritableDatabase());
        // The landing shows only the two texts of the phone login and register buttons, in this
        // order.
        assertEquals(texts(landing.getWindow().getDecorView()).toString(), "[手机号登录, 注册新账号]");

        click(landing, R.id.btn_account_login);
        // Going on to account login finishes the landing screen.
        assertTrue(next(landing) instanceof AccountLoginActivity);
        assertTrue(landing.isFinishing());
    }

    @Test
    public void savedTokenStartsOnTheMainScreen() {
        // The token is put in share_data before the app starts, so the landing finds it on launch.
        SPUtils.getInstance("share_data").put("token", "t");
        Activity landing = startApp();
        assertTrue(next(landing) instanceof Main1Activity);
        assertTrue(landing.isFinishing());
    }

    @Test
    public void visitorEntersMainAndAgreementPagesOpen() {
        Activity landing = startApp();
        click(landing, R.id.btn_account_login);
        Activity login = next(landing);

        click(login, R.id.tv_user_agreement);
        // The agreement links open WebviewHtmlActivity, told which page to show by a file name
        // inside the intent's URI form.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebviewHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.toUri(0).contains("user_agreement.html"));
        click(login, R.id.tv_privacy_policy);
        assertTrue(shadowOf(login).getNextStartedActivity().toUri(0).contains("privacy_policy.html"));

        // Visitor login needs no account and opens Main1Activity.
        click(login, R.id.btn_visitor_login);
        assertTrue(next(login) instanceof Main1Activity);
    }
}

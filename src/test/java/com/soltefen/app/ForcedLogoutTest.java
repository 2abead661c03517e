package com.soltefen.app;

import android.app.Activity;

import com.hyphenate.chat.EMServer;
import com.soltefen.login.mvp.ui.activity.LoginActivity;

import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A sign-in elsewhere ends the session and the login landing shows the reason (its own JVM: IM starts once). */
public class ForcedLogoutTest extends AppTest {

    @Test
    public void signInElsewhereSendsTheUserToLoginWithTheReason() {
        Activity main = MainTest.signedInStart("13700000003");
        EMServer.get().kick(206);
        idle();
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        assertTrue(texts(login.getWindow().getDecorView()).contains("帐号在其他设备登录"));
        assertFalse("the next start stays on the login landing", startApp().isFinishing());
    }
}

/*
 * Checks that after sign-in, the IM service found through ARouter is this module's implementation
 * and reports a connection. The fake IM server then kicks the user as if they had signed in on
 * another device. The app must then open the login screen with a notice, and the service must
 * report that it is disconnected.
 */
package com.soltefen.easeim;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.component.service.IMServiceImpl;
import com.soltefen.login.mvp.ui.activity.LoginActivity;

import org.junit.Test;

import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** IM starts with the app (its service, its connection listener). */
public class ImStartTest extends ImTest {

    @Test
    public void imRunsFromTheStartAndASignInElsewhereLeadsBackToLogin() {
        JsonObject me = account("小明");
        Activity main = signIn(me);
        // ARouter resolves the service by its interface, so the next check also shows the module
        // registered its implementation.
        IMService im = ARouter.getInstance().navigation(IMService.class);
        assertTrue(im instanceof IMServiceImpl);
        assertTrue(im.isConnected2());

        EMServer.get().kick(EMServer.ERR_USER_LOGIN_ANOTHER_DEVICE);
        idle();

        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        assertTrue(texts(login.getWindow().getDecorView()).contains("帐号在其他设备登录"));
        assertFalse(im.isConnected2());
    }
}

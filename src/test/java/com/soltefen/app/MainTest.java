/*
 * Checks the main screen in the state a completed login leaves. signedInStart builds that state
 * without going through the login UI: it creates a backend user, puts it in UserManager, saves its
 * token in the "share_data" preferences, signs in to IM, then starts the app and returns the
 * screen it moves on to, which must be Main1Activity. The test then watches the message tab's
 * unread badge as a peer's message arrives and as the chat is opened and left.
 */
package com.soltefen.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMServer;
import com.soltefen.app.mvp.ui.activity.Main1Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import support.AppTest;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's tabs, its unread badge, and the signed-in user online while it runs. */
public class MainTest extends AppTest {

    /** The state a login leaves: user and token saved, IM signed in; then the app starts. */
    static Activity signedInStart(String phone) {
        // The user JSON from the backend supplies the token and the IM id and password used below.
        JsonObject user = backend.createUser(phone, "pw");
        UserManager.getInstance().setUser(new Gson().fromJson(user, UserBean.class));
        SPUtils.getInstance("share_data").put("token", user.get("token").getAsString());
        EMClient.getInstance().login(user.get("imId").getAsString(), user.get("imPwd").getAsString(), null);
        // Lets the IM login finish before the app starts, so the main screen finds a signed-in IM
        // client.
        idle();
        Activity main = next(startApp());
        assertTrue(main instanceof Main1Activity);
        return main;
    }

    @Test
    public void mainHostsTheTabsAndCountsUnreadMessages() {
        // Set before the app starts, so the service that keeps the user online is really bound.
        System.setProperty("robolectric.bindRealServices", "true");
        Activity main = signedInStart("13700000001");
        long id = UserManager.getInstance().getUserId();
        // Going online is asynchronous, so the test waits for it before asserting.
        await(() -> Host.callSocket().isOnline(id));
        assertTrue(Host.callSocket().isOnline(id));
        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("消息", tabs.getTitleView(1).getText().toString());
        // Before any message arrives, the badge on the message tab (index 1) is hidden.
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());

        JsonObject peer = backend.createUser("13700000002", "pw");
        EMServer.get().sendTextAs(peer.get("imId").getAsString(), EMClient.getInstance().getCurrentUser(), "你好");
        idle();
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());
        // One incoming text gives a badge of "1".
        assertEquals("1", tabs.getMsgView(1).getText().toString());

        Bundle chat = new Bundle();
        chat.putString("imId", peer.get("imId").getAsString());
        RouterUtils.navigation(main, "/im/ChatActivity", chat);
        next(main).finish();
        // Pausing and resuming main makes it recount unread messages after the chat has read them,
        // so the badge hides again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());

        tabs.setCurrentTab(2);
        assertEquals(2, tabs.getCurrentTab());
    }
}

/*
 * Checks the older voice call screen, which places its call at EMServer only after its call socket
 * service allows it, and which is billed once the call is answered. The socket service is created
 * by hand and registered with the shadow application as the binder for SocketMessageService, so
 * when the screen binds it gets this instance. Dialing, billing and ending are waited for with
 * await conditions rather than a fixed idle.
 */
package com.soltefen.easeim.call;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.jessyan.armscomponent.commonsdk.socket.SocketMessageService;

import static com.soltefen.easeim.call.VoiceCallTest.imId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy voice call screen dials when its call socket (SocketMessageService) says so. */
public class LegacyVoiceCallTest extends CallTestBase {

    @Test
    public void legacyScreenDialsOnTheSocketsWordAndBillsTheAnsweredCall() {
        callEngine.onDestroy(); // this screen does not use the call engine
        JsonObject alice = signIn("13300000001", 100);
        JsonObject bob = peer("13300000002", 10, 20);
        String tag = callTag(bob, 1);
        Activity main = home();
        // the system creates the call socket's service when the screen binds it with the call tag
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, SocketMessageService.class).putExtra("call_tag", tag);
        // buildService(...).get() only constructs the service; onCreate and onBind are called by
        // hand so the same instance both runs and answers the bind.
        SocketMessageService socket = Robolectric.buildService(SocketMessageService.class, bind).get();
        socket.onCreate();
        // Registration must come before the screen is opened, since the screen's bind is answered
        // from it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketMessageService.class),
                socket.onBind(bind));

        // The screen is reached by its ARouter path with the call tag, the callee's IM id and
        // nickname as string extras, started from the main activity.
        ARouter.getInstance().build("/im/VoiceCallActivity").withString("call_tag", tag).withString("imId", imId(bob))
                .withString("nickname", bob.get("nickname").getAsString()).navigation(main);
        Activity call = next(main);
        // A call exists at EMServer only once the socket has let the screen dial, so this waits
        // for it before the waiting text is checked.
        await(() -> EMServer.get().getLastCall(imId(bob)) != null);
        assertNotNull(EMServer.get().getLastCall(imId(bob)));
        assertEquals("正在等待对方接受邀请...", text(call, R.id.tv_call_state));

        EMServer.get().answerCallAs(imId(bob));
        // Answering charges the first minute at bob's voice price: 100 - 10 = 90.
        await(() -> balance(alice) < 100);
        assertEquals(90, balance(alice), 0);
        assertEquals("通话中...", text(call, R.id.tv_call_state));
        assertEquals(View.VISIBLE, call.findViewById(R.id.chronometer).getVisibility());

        click(call, R.id.ibtn_hangup);
        // Hanging up ends the call at EMServer with alice recorded as ending it; the screen
        // finishes a second later.
        await(() -> EMServer.Call.ENDED.equals(EMServer.get().getLastCall(imId(bob)).getState()));
        assertEquals(imId(alice), EMServer.get().getLastCall(imId(bob)).getEndedBy());
        later(1);
        assertTrue(call.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

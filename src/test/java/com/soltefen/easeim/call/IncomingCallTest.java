/*
 * Drives the callee's side of calls under Robolectric: a call or invitation is injected through
 * EMServer, opened() picks up the screen the app starts in response and builds it from that same
 * intent, and each test then clicks its buttons and checks both the screen and the call's state at
 * EMServer. The @Before step runs ahead of every test, so the IM service belongs to the current
 * test's application before any call arrives. Invitations come either as SDK calls with callIn or
 * as CMD messages built by command(), and the two open different screens.
 */
package com.soltefen.easeim.call;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;
import com.hyphenate.easeui.EaseUI;
import com.soltefen.easeim.R;
import com.soltefen.easeim.mvp.ui.activity.VideoCall2Activity;
import com.soltefen.easeim.mvp.ui.activity.VideoCallBetaActivity;
import com.soltefen.easeim.mvp.ui.activity.VoiceCallBetaActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;
import java.util.Map;

import static com.soltefen.easeim.call.VoiceCallTest.imId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls and call invitations that reach the signed-in user (the incoming side of voice and video calls). */
public class IncomingCallTest extends CallTestBase {

    /**
     * A device starts one app per process; here each test starts a new one in the same process: the IM service,
     * which ARouter makes once per process and which starts IM, is made again for it.
     */
    @Before
    public void startImWithThisApp() throws ReflectiveOperationException {
        // When EaseUI already holds this test's application, nothing is redone; otherwise the
        // static ARouter state below still belongs to an earlier application.
        if (EaseUI.getInstance().getContext() != RuntimeEnvironment.getApplication()) {
            // Warehouse.providers is a private static map of provider instances; clearing it makes
            // the next navigation create a new IMService instead of returning the one made for the
            // earlier application.
            Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
            providers.setAccessible(true);
            ((Map<?, ?>) providers.get(null)).clear();
            // The recreated provider is initialised with LogisticsCenter's static context, so that
            // context has to be this application before the navigation call below.
            Field context = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            // Only the side effect of creating the provider is needed here; the returned service
            // is not used.
            ARouter.getInstance().navigation(IMService.class);
        }
    }

    /** The screen the app opens by itself (from the incoming-call broadcast or an IM command). */
    private static Activity opened(Class<? extends Activity> expected) {
        // Lets the main looper handle the broadcast or command first, so the start request is
        // already recorded.
        idle();
        // Takes the oldest start request recorded on the application; if nothing was started this
        // is null and the next line fails with a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from the app's own intent, so it sees the extras the app put there;
        // setup() takes it through create, start and resume.
        Activity screen = Robolectric.buildActivity(expected, intent).setup().visible().get();
        // A second idle runs work the screen posts while starting, before the caller reads its
        // views.
        idle();
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds the app's own call invitation as a CMD message: the sender's profile JSON travels in
     * the UserBean parameter alongside an agoraToken, and sendAs delivers it to the recipient as
     * if the sender had sent it.
     */
    private static void command(JsonObject from, JsonObject to, String action) {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        body.getParams().put("UserBean", from.toString());
        body.getParams().put("agoraToken", "token-1");
        cmd.addBody(body);
        cmd.setTo(imId(to));
        EMServer.get().sendAs(imId(from), cmd);
    }

    @Test
    public void incomingVoiceCallIsAnsweredAndTheOtherSideHangsUp() {
        JsonObject alice = signIn("13200000001", 0);
        JsonObject bob = peer("13200000002", 10, 20);
        home();
        // callIn rings the signed-in user from bob's IM id, with bob's profile JSON as the call's
        // extra data; the screen shows the nickname taken from it.
        EMServer.Call ringing = EMServer.get().callIn(imId(bob), "voice", bob.toString());
        Activity call = opened(VoiceCallBetaActivity.class);
        assertEquals(bob.get("nickname").getAsString(), text(call, R.id.tv_nickname));
        assertEquals("邀请你进行语音通话...", text(call, R.id.tv_call_state));

        click(call, R.id.ibtn_answer);
        idle();
        // Answering on the screen must reach EMServer, not just change the view.
        assertEquals(EMServer.Call.ACCEPTED, ringing.getState());
        // later advances the clock by whole seconds, so two seconds after answering the timer
        // reads 00:02.
        later(2);
        assertEquals("00:02", text(call, R.id.tv_time));

        // The other side ends the call; the toast and the finishing happen after a delay, hence
        // later(2) before checking them.
        EMServer.get().endCallAs(imId(bob));
        later(2);
        assertEquals("对方已经挂断", lastToast());
        assertTrue(call.isFinishing());
        // Only the caller pays: alice started with 0 coins and the answered call leaves her at 0.
        assertEquals(0, balance(alice), 0);
    }

    @Test
    public void ringingVideoCallIsRefused() {
        JsonObject alice = signIn("13200000003", 0);
        JsonObject bob = peer("13200000004", 10, 20);
        home();
        EMServer.Call ringing = EMServer.get().callIn(imId(bob), "video", bob.toString());
        Activity call = opened(VideoCallBetaActivity.class);
        assertEquals("邀请你进行视频通话...", text(call, R.id.tv_call_state));

        // On a ringing call the hang-up button refuses it, so EMServer records REJECTED with alice
        // as the one who ended it.
        click(call, R.id.ibtn_hangup);
        idle();
        assertEquals(CallError.REJECTED, ringing.getError());
        assertEquals(imId(alice), ringing.getEndedBy());
        later(2);
        assertTrue(call.isFinishing());
    }

    /**
     * While alice is in an answered call, both ways of inviting her are turned down: an SDK call
     * gets ERROR_BUSY directly, and a command invitation gets a busy_call command back.
     */
    @Test
    public void duringACallOthersAreToldBusy() {
        JsonObject alice = signIn("13200000005", 0);
        JsonObject bob = peer("13200000006", 10, 20);
        JsonObject carol = peer("13200000007", 10, 20);
        home();
        EMServer.get().callIn(imId(bob), "voice", bob.toString());
        Activity call = opened(VoiceCallBetaActivity.class);
        click(call, R.id.ibtn_answer);
        idle();

        assertEquals(CallError.ERROR_BUSY, EMServer.get().callIn(imId(carol), "voice", carol.toString()).getError());
        command(carol, alice, "voice_call");
        idle();
        // Reads carol's first received message, so this relies on nothing else having been sent to
        // her in this test.
        EMMessage reply = EMServer.get().getReceived(imId(carol)).get(0);
        assertEquals("busy_call", ((EMCmdMessageBody) reply.getBody()).action());
    }

    /**
     * An invitation sent as a command, not as an SDK call, opens VideoCall2Activity instead of
     * VideoCallBetaActivity, still with the answer controls showing.
     */
    @Test
    public void videoInviteByCommandOpensTheVideoCallScreen() {
        JsonObject alice = signIn("13200000008", 0);
        JsonObject bob = peer("13200000009", 10, 20);
        home();
        command(bob, alice, "video_call");
        Activity invite = opened(VideoCall2Activity.class);
        assertEquals("邀请你进行视频通话...", text(invite, R.id.tv_call_state));
        assertEquals(bob.get("nickname").getAsString(), text(invite, R.id.tv_nickname));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_answer).getVisibility());
    }
}

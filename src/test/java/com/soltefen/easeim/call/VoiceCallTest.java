/*
 * Covers calls the signed-in user places, and holds the dial and imId helpers that the other call
 * tests import. dial() goes through IMService.startCall as the app does, so EMServer sees a real
 * outgoing call, and the tests then act for the callee with answerCallAs or rejectCallAs. Billing
 * is per minute at the callee's voice price: the first minute is taken on answer, each
 * Host.callSocket().elapseMinute() takes another while the call lasts, and the call ends when the
 * caller cannot pay the next one.
 */
package com.soltefen.easeim.call;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chat.EMTextMessageBody;
import com.soltefen.easeim.R;
import com.soltefen.easeim.mvp.ui.activity.VoiceCallBetaActivity;

import org.junit.Test;

import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;
import support.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A voice call placed by the signed-in user, billed per minute by the call socket. */
public class VoiceCallTest extends CallTestBase {

    /** Calls the user the way the app does once it has the price: through the IM service. */
    static Activity dial(JsonObject callee, int mode) {
        // The call tag comes from callTag for this callee and mode; in these tests mode 1 gives a
        // voice call and mode 2 a video call.
        String tag = callTag(callee, mode);
        Activity main = home();
        // The two empty strings and 4369 are passed through as they are; the call screen is
        // started from the main activity.
        ARouter.getInstance().navigation(IMService.class).startCall(callee.get("imId").getAsString(), mode, tag, "",
                "", callee.get("nickname").getAsString(), main, 4369);
        // next() returns the screen startCall launched, and idle lets it place the call at
        // EMServer before the caller asserts on it.
        Activity call = next(main);
        idle();
        return call;
    }

    static String imId(JsonObject user) {
        return user.get("imId").getAsString();
    }

    @Test
    public void answeredCallRunsTheTimerAndTakesCoinsEachMinuteUntilHungUp() {
        JsonObject alice = signIn("13900000001", 100);
        JsonObject bob = peer("13900000002", 10, 20);
        Activity call = dial(bob, 1);
        // Before the answer, the waiting text appears somewhere in the screen's view tree.
        assertTrue(texts(call.getWindow().getDecorView()).contains("正在等待对方接受邀请..."));
        EMServer.Call placed = EMServer.get().getLastCall(imId(bob));
        assertEquals("voice", placed.getType());
        // The call's extra data carries the caller's profile, checked here by her nickname.
        assertTrue(placed.getExt().contains(alice.get("nickname").getAsString()));

        EMServer.get().answerCallAs(imId(bob));
        idle();
        await(() -> balance(alice) < 100);
        // The answer takes the first minute: 100 - 10 = 90, and bob's balance reads 10 at this
        // point.
        assertEquals(90, balance(alice), 0);
        assertEquals(10, balance(bob), 0);
        later(3);
        assertEquals("00:03", ((TextView) call.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("通话中...", ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString());
        // A second billed minute: 90 - 10 = 80.
        Host.callSocket().elapseMinute();
        assertEquals(80, balance(alice), 0);

        // cb_nowheat pauses alice's voice at EMServer, and cb_hands_free turns the speakerphone
        // on.
        click(call, R.id.cb_nowheat);
        click(call, R.id.cb_hands_free);
        assertTrue(placed.isVoicePaused(imId(alice)));
        assertTrue(((AudioManager) call.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());

        click(call, R.id.ibtn_hangup);
        idle();
        assertEquals(EMServer.Call.ENDED, placed.getState());
        assertEquals(imId(alice), placed.getEndedBy());
        // A minute passing after the hang-up takes nothing, so the balance stays 80.
        Host.callSocket().elapseMinute();
        assertEquals(80, balance(alice), 0);
        later(2);
        assertTrue(call.isFinishing());
        // The call leaves a text record in the conversation with bob, flagged is_voice_call, whose
        // text starts with the duration prefix and the minutes.
        EMMessage record = EMClient.getInstance().chatManager().getConversation(imId(bob)).getLastMessage();
        assertTrue(record.getBooleanAttribute("is_voice_call", false));
        assertTrue(((EMTextMessageBody) record.getBody()).getMessage().startsWith("通话时长00:"));
    }

    @Test
    public void refusedCallClosesWithoutTakingCoins() {
        JsonObject alice = signIn("13900000003", 100);
        JsonObject bob = peer("13900000004", 10, 20);
        Activity call = dial(bob, 1);

        // Rejected before any answer, so no minute is charged and alice keeps 100.
        EMServer.get().rejectCallAs(imId(bob));
        later(2);
        assertEquals("对方拒绝接受", lastToast());
        assertTrue(call.isFinishing());
        assertEquals(100, balance(alice), 0);
        assertEquals(CallError.REJECTED, EMServer.get().getLastCall(imId(bob)).getError());
    }

    @Test
    public void callEndsWhenTheCallerCannotPayTheNextMinute() {
        // Worked case with 15 coins at a price of 10: the answer takes 10, leaving 5. At the next
        // minute 5 < 10, so alice's side ends the call with the low-balance toast and takes
        // nothing more, leaving 5.
        JsonObject alice = signIn("13900000005", 15);
        JsonObject bob = peer("13900000006", 10, 20);
        Activity call = dial(bob, 1);
        EMServer.get().answerCallAs(imId(bob));
        idle();

        // Waits for the answer charge to land before advancing the minute, so the next minute is
        // charged against 5 and not 15.
        await(() -> balance(alice) < 15);
        Host.callSocket().elapseMinute();
        idle();
        EMServer.Call placed = EMServer.get().getLastCall(imId(bob));
        assertEquals(EMServer.Call.ENDED, placed.getState());
        assertEquals("您的余额不足，自动断开连接", lastToast());
        assertEquals(imId(alice), placed.getEndedBy());
        assertEquals(5, balance(alice), 0);
        assertEquals(10, balance(bob), 0);
        later(2);
        assertTrue(call.isFinishing());
    }
}

/*
 * Places voice calls to another user and moves the main looper clock forward to check four cases:
 * the no-answer timeout, a busy callee, an offline callee and the floating bubble a minimised call
 * leaves. Each test signs in a new caller with a balance of 100 and creates a callee who asks 10
 * per minute for voice and 20 for video. The busy and offline tests also run the clock well past
 * the timeout, to show that the timeout's toast never replaces the first one.
 */
package com.soltefen.easeim.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chat.EMTextMessageBody;
import com.soltefen.easeim.mvp.ui.activity.VoiceCallBetaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.CallInfo;
import me.jessyan.armscomponent.commonsdk.view.FloatingCircleView;

import static com.soltefen.easeim.call.VoiceCallTest.dial;
import static com.soltefen.easeim.call.VoiceCallTest.imId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call engine's no-answer timeout, busy callee and floating call window. */
public class CallEngineTest extends CallTestBase {

    @Test
    public void unansweredCallIsHungUpAfter35Seconds() {
        JsonObject alice = signIn("13500000001", 100);
        JsonObject bob = peer("13500000002", 10, 20);
        Activity call = dial(bob, 1);

        // At 34 seconds the call is still ringing and no toast has been shown.
        later(34);
        assertEquals(null, lastToast());
        assertEquals(EMServer.Call.RINGING, EMServer.get().getLastCall(imId(bob)).getState());
        // By 36 seconds the 35-second timeout has fired and shown its toast.
        later(2);
        assertEquals("对方手机可能不在身边", lastToast());
        later(2);
        // Two seconds later, the server records the call as ended by the caller.
        EMServer.Call placed = EMServer.get().getLastCall(imId(bob));
        assertEquals(EMServer.Call.ENDED, placed.getState());
        assertEquals(imId(alice), placed.getEndedBy());
        later(2);
        assertTrue(call.isFinishing());
        // A call that is never answered leaves the caller's balance at 100.
        assertEquals(100, balance(alice), 0);
    }

    @Test
    public void busyCalleeIsReportedBusyAndTheTimeoutNoLongerRuns() {
        signIn("13500000003", 100);
        JsonObject bob = peer("13500000004", 10, 20);
        // Marking Bob busy on the fake server before dialling gets the call refused as busy.
        EMServer.get().setBusy(imId(bob), true);
        Activity call = dial(bob, 1);

        later(5);
        assertEquals("对方正在通话中，请稍后再拨", lastToast());
        // The busy reply also leaves a text message in the conversation with Bob.
        assertEquals("对方忙线中", ((EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation(imId(bob)).getLastMessage().getBody()).getMessage());
        assertTrue(call.isFinishing());
        // Forty more seconds go well past the 35-second mark; if the timeout still ran, its toast
        // would now replace the busy one.
        later(40);
        assertEquals("对方正在通话中，请稍后再拨", lastToast());
    }

    @Test
    public void offlineCalleeEndsTheCallAndTheTimeoutNoLongerRuns() {
        signIn("13500000007", 100);
        JsonObject bob = peer("13500000008", 10, 20);
        // Marking Bob offline before dialling ends the call at once with the offline toast.
        EMServer.get().setOnline(imId(bob), false);
        dial(bob, 1);

        later(2);
        assertEquals("对方不在线", lastToast());
        // As in the busy case, a timeout that still ran would replace this toast within these 40
        // seconds.
        later(40);
        assertEquals("对方不在线", lastToast());
    }

    @Test
    public void minimisedCallFloatsAndATapOpensItAgain() {
        // Overlay permission is granted so the app may add the floating bubble to the window
        // manager.
        ShadowSettings.setCanDrawOverlays(true);
        signIn("13500000005", 100);
        JsonObject bob = peer("13500000006", 10, 20);
        Activity call = dial(bob, 1);
        EMServer.get().answerCallAs(imId(bob));
        idle();

        // Pressing back on an answered call finishes the screen but keeps the call, which now
        // floats as a bubble.
        call.onBackPressed();
        idle();
        assertTrue(call.isFinishing());
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        // The bubble is the last view added to the window manager.
        View bubble = shown.get(shown.size() - 1);
        assertTrue(bubble instanceof FloatingCircleView);

        bubble.performClick();
        idle();
        // The tap starts the call screen again with the same callee in its call info, removes the
        // bubble and leaves the call accepted.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceCallBetaActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(imId(bob), ((CallInfo) back.getSerializableExtra("call_info")).getImId());
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(bubble));
        assertEquals(EMServer.Call.ACCEPTED, EMServer.get().getLastCall(imId(bob)).getState());
    }
}

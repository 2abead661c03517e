/*
 * Places a video call with VoiceCallTest.dial in mode 2, answers it as bob through EMServer, then
 * works the call screen's controls and checks each against EMServer, the AudioManager or a view's
 * visibility. Billing uses bob's video price of 20: answering takes the first minute, and each
 * elapseMinute on the call socket takes one more while the call lasts.
 */
package com.soltefen.easeim.call;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.R;
import com.soltefen.easeim.mvp.ui.activity.VideoCallBetaActivity;

import org.junit.Test;

import support.Host;

import static com.soltefen.easeim.call.VoiceCallTest.dial;
import static com.soltefen.easeim.call.VoiceCallTest.imId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video call with its camera, view and beauty controls. */
public class VideoCallTest extends CallTestBase {

    @Test
    public void answeredVideoCallWithCameraAndBeautyControls() {
        JsonObject alice = signIn("13700000001", 100);
        JsonObject bob = peer("13700000002", 10, 20);
        Activity call = dial(bob, 2);
        assertTrue(call instanceof VideoCallBetaActivity);
        EMServer.Call placed = EMServer.get().getLastCall(imId(bob));
        assertEquals("video", placed.getType());

        EMServer.get().answerCallAs(imId(bob));
        idle();
        // 100 - 20 = 80 once the answer is charged.
        await(() -> balance(alice) < 100);
        assertEquals(80, balance(alice), 0);
        later(2);
        assertEquals("00:02", ((TextView) call.findViewById(R.id.tv_time)).getText().toString());
        // Once connected the caller's info panel is hidden and the remote view is shown.
        assertEquals(View.GONE, call.findViewById(R.id.ll_user_info).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.opposite_surface).getVisibility());

        click(call, R.id.local_surface);
        click(call, R.id.cb_switch_camera);
        // Closing the camera shows up at EMServer as alice's video being paused.
        click(call, R.id.cb_camera_close);
        assertTrue(placed.isVideoPaused(imId(alice)));
        click(call, R.id.cb_hands_free);
        assertTrue(((AudioManager) call.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        View beauty = call.findViewById(R.id.fu_beauty_view);
        // ibtn_beauty toggles the beauty panel: the first click shows it, the second hides it.
        click(call, R.id.ibtn_beauty);
        assertEquals(View.VISIBLE, beauty.getVisibility());
        click(call, R.id.ibtn_beauty);
        assertEquals(View.GONE, beauty.getVisibility());

        // One more billed minute: 80 - 20 = 60.
        Host.callSocket().elapseMinute();
        assertEquals(60, balance(alice), 0);
        click(call, R.id.ibtn_hangup);
        idle();
        assertEquals(EMServer.Call.ENDED, placed.getState());
        later(2);
        assertTrue(call.isFinishing());
    }
}

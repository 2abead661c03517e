/*
 * Drives random matching: match() opens MatchingActivity from the main screen with the given users
 * and lets eight seconds pass before the screen is examined. The tests then look up which dialog
 * fragment the matching screen shows by its tag: the price prompt under "call" when the caller can
 * pay a minute, or PublicNoBalanceDialog under "NoBalance" when not. Confirming the prompt starts
 * the video call screen for a result and closes the matching screen.
 */
package com.soltefen.easeim.call;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.soltefen.easeim.mvp.ui.activity.MatchingActivity;
import com.soltefen.easeim.mvp.ui.activity.VideoCallBetaActivity;

import org.junit.Test;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonres.view.dialog.PublicNoBalanceDialog;
import me.jessyan.armscomponent.commonsdk.entity.CallInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Random matching picks a user, asks the price, and calls on confirm. */
public class MatchingTest extends CallTestBase {

    private Activity match(JsonObject... users) {
        Activity main = home();
        ArrayList<UserBean> list = new ArrayList<>();
        for (JsonObject user : users) {
            list.add(bean(user));
        }
        MatchingActivity.start(main, list, null, true);
        Activity matching = next(main);
        // later(8) moves the clock eight seconds before returning; both tests rely on the dialog
        // being there by then.
        later(8);
        return matching;
    }

    @Test
    public void randomMatchShowsThePriceAndConfirmStartsTheVideoCall() {
        JsonObject alice = signIn("13800000001", 100);
        JsonObject bob = peer("13800000002", 20, 30);
        // alice herself is in the list, yet the prompt and the call concern bob, so the signed-in
        // user is not the one picked.
        Activity matching = match(alice, bob);

        DialogFragment dialog = (DialogFragment) ((FragmentActivity) matching).getSupportFragmentManager()
                .findFragmentByTag("call");
        assertNotNull(dialog);
        // The prompt shows bob's third peer value, 30, as the per-minute video price.
        assertTrue(texts(dialog.getView()).contains("是否发起视频聊天，30金币/分钟\n(未接通不扣金币)"));
        dialog.getView().findViewById(me.jessyan.armscomponent.commonres.R.id.btnSubmit).performClick();
        idle();

        // The call screen is started for a result from the matching screen, with a CallInfo in the
        // call_info extra carrying bob's IM id, call type 1 and a non-empty call tag.
        Intent call = shadowOf(matching).getNextStartedActivityForResult().intent;
        assertEquals(VideoCallBetaActivity.class.getName(), call.getComponent().getClassName());
        CallInfo info = (CallInfo) call.getSerializableExtra("call_info");
        assertEquals(bob.get("imId").getAsString(), info.getImId());
        assertEquals(1, info.getCallType());
        assertFalse(info.getCallTag().isEmpty());
        assertTrue(matching.isFinishing());
    }

    @Test
    public void withoutCoinsForAMinuteTheNoBalanceDialogShows() {
        // 10 coins is less than bob's video price of 30 per minute, so the no-balance dialog shows
        // instead of the prompt, nothing is started and the screen stays open.
        signIn("13800000003", 10);
        Activity matching = match(peer("13800000004", 20, 30));

        assertTrue(((FragmentActivity) matching).getSupportFragmentManager()
                .findFragmentByTag("NoBalance") instanceof PublicNoBalanceDialog);
        assertEquals(null, shadowOf(matching).getNextStartedActivity());
        assertFalse(matching.isFinishing());
    }
}

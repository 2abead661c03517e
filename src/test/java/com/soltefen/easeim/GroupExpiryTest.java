/*
 * Opens a group chat whose group is set to end 30 seconds from now and checks the countdown label
 * while time remains. It then advances the main looper past the end and confirms the dialog the
 * chat shows. The end time is written into the backend's group record after sign-in and before the
 * chat opens, so the chat reads the short deadline when it loads.
 */
package com.soltefen.easeim;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.ImEndpoints;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A "bomb" group counts down to its end; then a dialog says so and closes the chat. */
public class GroupExpiryTest extends ImTest {

    @Test
    public void chatClosesWhenTheGroupExpires() {
        JsonObject me = account("小明");
        JsonObject owner = account("小红");
        String groupId = createGroup(owner, "限时群", me);
        Activity main = signIn(me);
        // End time in epoch seconds: the millisecond clock divided by 1000, plus 30.
        ImEndpoints.GROUPS.get(groupId).endTime = System.currentTimeMillis() / 1000 + 30;
        ChatActivity.start(main, groupId, 2);
        Activity chat = next(main);
        idle();
        assertTrue(texts(chat.getWindow().getDecorView()).contains("炸弹群剩余时间 "));
        assertFalse(chat.isFinishing());

        // Forty seconds of looper time passes the 30-second deadline with ten to spare, so the
        // countdown's end has run.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        // The expiry dialog is found by its fragment tag, "TimeEnd".
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag("TimeEnd");
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains("炸弹群有效期已过，将退出该群!"));
        click(dialog.getDialog().getWindow().getDecorView(), "确认");
        assertTrue(chat.isFinishing());
    }
}

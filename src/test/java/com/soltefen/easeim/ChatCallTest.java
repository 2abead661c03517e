/*
 * Checks that the chat's voice-call button is gated on coins. With no balance, it shows the
 * "NoBalance" dialog fragment; once the account has a balance, it shows the "call" price dialog
 * instead, and confirming that dialog starts the voice-call activity with a CallInfo aimed at the
 * friend.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;

import org.junit.Test;

import me.jessyan.armscomponent.commonsdk.entity.CallInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call buttons ask the price first, or say the coins are too few. */
public class ChatCallTest extends ImTest {

    @Test
    public void callNeedsCoinsAndAConfirmedPrice() {
        JsonObject me = account("小明");
        JsonObject friend = account("小红");
        EMServer.get().makeContacts(imId(me), imId(friend));
        Activity main = signIn(me);
        ChatActivity.start(main, imId(friend), 1);
        FragmentActivity chat = (FragmentActivity) next(main);
        View window = chat.getWindow().getDecorView();

        click(window, "+");
        click(window, "语音通话");
        // A fresh account has no coins, so only the "NoBalance" fragment appears.
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("NoBalance"));

        // The account JSON is changed in place, and the next tap is expected to see a balance of
        // 100.
        me.addProperty("balance", 100);
        click(window, "语音通话");
        DialogFragment price = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("call");
        View dialog = price.getDialog().getWindow().getDecorView();
        // the friend never opened Settings: the default charge
        assertTrue(texts(dialog).toString(), texts(dialog).contains("是否发起语音聊天，10金币/分钟\n(未接通不扣金币)"));
        click(dialog, "确认");
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertTrue(call.getComponent().getClassName().endsWith("VoiceCallBetaActivity"));
        CallInfo info = (CallInfo) call.getSerializableExtra("call_info");
        assertEquals(imId(friend), info.getImId());
        // The target is the friend, with isDial set to 0.
        assertEquals(0, info.getIsDial());
    }
}

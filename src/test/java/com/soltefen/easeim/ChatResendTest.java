/*
 * Walks a one-to-one chat through three message paths in one session. A send made while IM is
 * kicked off with a network error fails and shows a "!" mark; after signing in again, confirming
 * the resend dialog delivers it once. A gift from the friend renders as a gift row. Finally,
 * deleting the resent message from its long-press popup removes only that row.
 */
package com.soltefen.easeim;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A message that failed to go out is resent; a gift arrives as a gift row; a message is deleted. */
public class ChatResendTest extends ImTest {

    @Test
    public void failedMessageIsResentGiftShownAndMessageDeleted() {
        JsonObject me = account("小明");
        JsonObject friend = account("小红");
        EMServer.get().makeContacts(imId(me), imId(friend));
        Activity main = signIn(me);
        ChatActivity.start(main, imId(friend), 1);
        Activity chat = next(main);
        View window = chat.getWindow().getDecorView();

        // The network-error kick makes the next send fail instead of reaching the server.
        EMServer.get().kick(EMServer.ERR_NETWORK);
        idle();
        type(chat, R.id.et_sendmessage, "在吗");
        click(window, "发送");
        assertTrue(EMServer.get().getReceived(imId(friend)).isEmpty());
        // Signing in again restores the connection, so the resend can succeed.
        EMClient.getInstance().login(imId(me), me.get("imPwd").getAsString(), null);
        idle();
        click(window, "!");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认重新发送该消息？", texts(dialog.getWindow().getDecorView()).get(0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, EMServer.get().getReceived(imId(friend)).size());
        // Once the resend succeeds, the failure mark is gone.
        assertFalse(texts(window).contains("!"));

        EMMessage gift = EMMessage.createTxtSendMessage("[礼物]玫瑰x3", imId(me));
        // A gift is a text message whose attributes carry message_type 2, a name, a count and an
        // icon; the row is built from these, not from the body text.
        gift.setAttribute("message_type", 2);
        gift.setAttribute("gift_name", "玫瑰");
        gift.setAttribute("gift_count", 3);
        gift.setAttribute("gift_icon_url", "http://cdn.example/rose.png");
        EMServer.get().sendAs(imId(friend), gift);
        idle();
        assertTrue(texts(window).toString(), texts(window).contains("收到 玫瑰 x3"));

        find(window, "在吗").performLongClick();
        idle();
        clickPopupItem("删除");
        assertFalse(texts(window).contains("在吗"));
        // Deleting removes only the chosen message, and the gift row stays.
        assertTrue(texts(window).contains("收到 玫瑰 x3"));
    }
}

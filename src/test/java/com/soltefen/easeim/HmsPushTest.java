/*
 * Starts the push service twice with a token extra and checks which token the IM server keeps for
 * the signed-in user. The first intent carries the messaging-event action and a token. The second
 * has no action and an empty token, and after it the stored token must be unchanged.
 */
package com.soltefen.easeim;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMServer;
import com.soltefen.easeim.component.service.HMSPushService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The push service hands a new push token to the IM client, which stores it for the user. */
public class HmsPushTest extends ImTest {

    @Test
    public void newPushTokenReachesTheImServer() {
        JsonObject me = account("小明");
        signIn(me);

        Intent event = new Intent("com.huawei.push.action.MESSAGING_EVENT").putExtra("token", "hms-token-1");
        Robolectric.buildService(HMSPushService.class, event).create().startCommand(0, 1);
        assertEquals("hms-token-1", EMServer.get().getPushToken(imId(me)));

        Robolectric.buildService(HMSPushService.class, new Intent().putExtra("token", "")).create().startCommand(0, 2);
        assertEquals("hms-token-1", EMServer.get().getPushToken(imId(me)));
    }
}

/*
 * Runs the presence socket service for the signed-in user and watches the call socket through
 * Host: the user must turn online after the bind, still be online twenty seconds later, and go
 * offline once the service is destroyed. The latest wake lock is held while the service runs and
 * released after it is destroyed.
 */
package com.soltefen.easeim.call;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import me.jessyan.armscomponent.commonsdk.socket.SocketOnlineService;
import support.Host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The presence socket keeps the signed-in user online while its service is bound. */
public class SocketServicesTest extends CallTestBase {

    @Test
    public void presenceSocketLogsTheUserInUntilTheServiceEnds() {
        JsonObject alice = signIn("13400000001", 0);
        long id = alice.get("id").getAsLong();
        // The user id is passed as a string extra, both in the intent the controller is built with
        // and to onBind.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocketOnlineService.class)
                .putExtra("userId", String.valueOf(id));
        ServiceController<SocketOnlineService> presence = Robolectric.buildService(SocketOnlineService.class, intent);
        // onCreate and onBind are called on the instance directly; destroy() on the controller
        // later runs onDestroy on that same instance.
        presence.get().onCreate();
        presence.get().onBind(intent);

        await(() -> Host.callSocket().isOnline(id));
        assertTrue(Host.callSocket().isOnline(id));
        // getLatestWakeLock returns the last wake lock created in the process, taken here to be
        // the service's.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Checks that presence lasts while time passes, not only right after connecting.
        later(20);
        assertTrue(Host.callSocket().isOnline(id));

        presence.destroy();
        await(() -> !Host.callSocket().isOnline(id));
        assertFalse(Host.callSocket().isOnline(id));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}

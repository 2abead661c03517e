package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Huawei push's HmsMessageService (no HMS core runs here): push core starts the
 * service with the action "com.huawei.push.action.MESSAGING_EVENT"; an intent that carries a
 * "token" extra hands the device's new push token to onNewToken.
 */
public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("token")) {
            onNewToken(intent.getStringExtra("token"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

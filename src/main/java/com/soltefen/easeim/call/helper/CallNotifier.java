package com.soltefen.easeim.call.helper;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates in a repeating pattern while a call is being set up.
 */
public class CallNotifier {

    private final Vibrator vibrator;

    public CallNotifier(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void start() {
        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 800, 1200}, 0);
        }
    }

    public void stop() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}

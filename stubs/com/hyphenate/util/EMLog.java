package com.hyphenate.util;

import android.util.Log;

/** Stand-in for the IM SDK's logger: android.util.Log (debug lines only in debug mode). */
public class EMLog {
    private static volatile boolean debug = true;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

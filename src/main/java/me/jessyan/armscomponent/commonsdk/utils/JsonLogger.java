package me.jessyan.armscomponent.commonsdk.utils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

/**
 * Debug log of texts and JSON, and the shared Gson instance (as gson and GSON).
 */
public final class JsonLogger {

    public static final Gson gson = new Gson();
    public static final Gson GSON = gson;

    private static final String TAG = "JsonLogger";

    private JsonLogger() {
    }

    public static void log(String message) {
        LogUtils.dTag(TAG, message);
    }

    public static void json(String json) {
        LogUtils.json(LogUtils.D, TAG, json);
    }
}

/*
 * Keeps one process-wide accessor to the call preferences. init must run before getInstance, which
 * returns null until then. init keeps the application context, so no activity is held.
 */
package com.soltefen.easeim.call;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The call options kept in the "call_settings" preferences; -1 and "" mean "not set".
 */
public class CallSettings {

    private static CallSettings instance;

    private final SharedPreferences preferences;

    private CallSettings(Context context) {
        preferences = context.getSharedPreferences("call_settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Calling init again replaces the instance.
        instance = new CallSettings(context.getApplicationContext());
    }

    public static CallSettings getInstance() {
        return instance;
    }

    public int getMaxVideoFrameRate() {
        return preferences.getInt("max_video_frame_rate", -1);
    }

    public int getAudioSampleRate() {
        return preferences.getInt("audio_sample_rate", -1);
    }

    public String getBackCameraResolution() {
        return preferences.getString("back_camera_resolution", "");
    }

    /**
     * Not read from preferences: this is always 640x480, whatever was saved.
     */
    public String getDefaultVideoResolution() {
        return "640x480";
    }

    public boolean isFixedVideoResolution() {
        return preferences.getBoolean("fixed_video_resolution", false);
    }
}

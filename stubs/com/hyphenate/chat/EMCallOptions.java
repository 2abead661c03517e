package com.hyphenate.chat;

/** Stand-in for the IM SDK's call options (stored; only "push if offline" changes what happens). */
public class EMCallOptions {
    private int maxVideoFrameRate = -1;
    private int audioSampleRate = -1;
    private int videoWidth;
    private int videoHeight;
    private boolean fixedVideoResolution;
    private boolean sendPushIfOffline;

    EMCallOptions() {
    }

    public void setMaxVideoFrameRate(int rate) {
        maxVideoFrameRate = rate;
    }

    public void setAudioSampleRate(int rate) {
        audioSampleRate = rate;
    }

    public void setVideoResolution(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void enableFixedVideoResolution(boolean enable) {
        fixedVideoResolution = enable;
    }

    /** When true, calling an offline user asks the push provider (EMCallManager.setPushProvider) to notify them. */
    public void setIsSendPushIfOffline(boolean send) {
        sendPushIfOffline = send;
    }

    public boolean getIsSendPushIfOffline() {
        return sendPushIfOffline;
    }
}

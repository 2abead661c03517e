package com.hyphenate.chat;

import java.io.File;

/** Stand-in: a voice message body (recorded file + length in seconds). */
public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "voice:" + getLocalUrl() + " " + length + "s";
    }
}

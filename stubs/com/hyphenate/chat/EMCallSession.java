package com.hyphenate.chat;

/** Stand-in for the IM SDK's call session: the call now going on. */
public class EMCallSession {

    public enum Type { VOICE, VIDEO }

    private final String callId;
    private final String localName;
    private final String remoteName;
    private final Type type;
    private final String ext;
    private final boolean incoming;

    EMCallSession(String callId, String localName, String remoteName, Type type, String ext, boolean incoming) {
        this.callId = callId;
        this.localName = localName;
        this.remoteName = remoteName;
        this.type = type;
        this.ext = ext;
        this.incoming = incoming;
    }

    public String getCallId() {
        return callId;
    }

    public String getLocalName() {
        return localName;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public Type getType() {
        return type;
    }

    /** The caller's extra text (the app puts the caller's profile JSON here). */
    public String getExt() {
        return ext;
    }

    boolean isIncoming() {
        return incoming;
    }
}

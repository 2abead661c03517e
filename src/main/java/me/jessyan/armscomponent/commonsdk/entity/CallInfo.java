/*
 * A plain mutable holder with one getter and one setter per field and no checks, so any component
 * can fill or read it in any order.
 */
package me.jessyan.armscomponent.commonsdk.entity;

/**
 * One voice or video call, passed between the call screens and the call service (extra
 * "call_info"). isDial 0 = this side dials, 1 = incoming; callType 0 = voice, 1 = video.
 */
public class CallInfo implements java.io.Serializable {

    /**
     * Null until setImId is called; a new CallInfo has every String null, both int codes 0 and
     * both flags false, so by the codes above it reads as an outgoing voice call.
     */
    private String imId;
    /**
     * Kept as int codes rather than a boolean or an enum; the setter accepts any value, so only
     * the listed codes carry meaning.
     */
    private int isDial;
    private String callTag;
    private int callType;
    private String avatar;
    private String nickname;
    private boolean hangupFromMe;
    private boolean fromChat;
    private String agoraToken;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public int getIsDial() {
        return isDial;
    }

    public void setIsDial(int isDial) {
        this.isDial = isDial;
    }

    public String getCallTag() {
        return callTag;
    }

    public void setCallTag(String callTag) {
        this.callTag = callTag;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isHangupFromMe() {
        return hangupFromMe;
    }

    public void setHangupFromMe(boolean hangupFromMe) {
        this.hangupFromMe = hangupFromMe;
    }

    public boolean isFromChat() {
        return fromChat;
    }

    public void setFromChat(boolean fromChat) {
        this.fromChat = fromChat;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }
}

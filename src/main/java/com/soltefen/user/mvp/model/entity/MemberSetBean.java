/*
 * Data holder for a member's matching, video, voice and text settings. The four switches and the
 * three pending charges have setters, so they can be changed on the bean. The phone number, the
 * current charges and the option lists are read-only.
 */
package com.soltefen.user.mvp.model.entity;

import java.util.List;

/**
 * 会员设置: the switches (1 on, 0 off), the charges and the charges under review (-1 = none), and
 * the charges a member may choose from.
 */
public class MemberSetBean {
    private String phoneNumber;
    /**
     * Each switch is an int flag, not a boolean, so a value other than 1 or 0 passes through
     * without any check.
     */
    private int isMatching;
    private int isVideo;
    private int isVoice;
    private int isText;
    private float voiceCharge;
    private float videoCharge;
    private float textCharge;
    /**
     * Because it starts at -1, a pending charge that is never assigned reads as the
     * none-under-review marker rather than as 0.
     */
    private float newVoiceCharge = -1;
    private float newVideoCharge = -1;
    private float newTextCharge = -1;
    /**
     * The offered charges are whole numbers while the charges are floats, so an option of 30
     * stored through setNewVoiceCharge reads back as 30.0.
     */
    private List<Integer> voiceCharges;
    private List<Integer> videoCharges;
    private List<Integer> textCharges;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getIsMatching() {
        return isMatching;
    }

    public void setIsMatching(int isMatching) {
        this.isMatching = isMatching;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public int getIsVoice() {
        return isVoice;
    }

    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }

    public int getIsText() {
        return isText;
    }

    public void setIsText(int isText) {
        this.isText = isText;
    }

    public float getVoiceCharge() {
        return voiceCharge;
    }

    public float getVideoCharge() {
        return videoCharge;
    }

    public float getTextCharge() {
        return textCharge;
    }

    public float getNewVoiceCharge() {
        return newVoiceCharge;
    }

    public void setNewVoiceCharge(float newVoiceCharge) {
        this.newVoiceCharge = newVoiceCharge;
    }

    public float getNewVideoCharge() {
        return newVideoCharge;
    }

    public void setNewVideoCharge(float newVideoCharge) {
        this.newVideoCharge = newVideoCharge;
    }

    public float getNewTextCharge() {
        return newTextCharge;
    }

    public void setNewTextCharge(float newTextCharge) {
        this.newTextCharge = newTextCharge;
    }

    public List<Integer> getVoiceCharges() {
        return voiceCharges;
    }

    public List<Integer> getVideoCharges() {
        return videoCharges;
    }

    public List<Integer> getTextCharges() {
        return textCharges;
    }
}

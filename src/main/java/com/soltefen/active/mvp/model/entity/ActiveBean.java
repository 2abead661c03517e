package com.soltefen.active.mvp.model.entity;

import java.io.Serializable;

/**
 * An activity: who started it, its theme, how it is paid and how many joined; joined tells
 * whether the signed-in user has joined it.
 */
public class ActiveBean implements Serializable {

    private long id;
    private long userId;
    private String nickname;
    private String title;
    private String themeTitle;
    private String paymentMethod;
    private String content;
    private int joinCount;
    private boolean joined;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getContent() {
        return content;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }
}

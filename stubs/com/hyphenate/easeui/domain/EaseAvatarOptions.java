package com.hyphenate.easeui.domain;

/** Stand-in for EaseUI's avatar options: shape (0 default, 1 round, 2 rectangle) and the host of relative avatar paths. */
public class EaseAvatarOptions {
    private int avatarShape;
    private String hostUrl;

    public int getAvatarShape() {
        return avatarShape;
    }

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }
}

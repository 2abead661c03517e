package com.soltefen.news.mvp.model.entity;

import java.util.List;

/**
 * A post as the news list shows it. mediaType: 0 text, 1 images, 2 a video. locked: someone
 * else's post for members or for pay, whose media are left out; money is the price of a paid one.
 */
public class NewsBean {

    private long id;
    private long userId;
    private String nickname;
    private String avatarUrl;
    private String content;
    private int mediaType;
    private List<String> mediaUrls;
    private String money;
    private boolean locked;
    private String siteName;
    private String createTime;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public int getMediaType() {
        return mediaType;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    public String getMoney() {
        return money;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getCreateTime() {
        return createTime;
    }
}

/*
 * Mutable holder, filled through setters and read field by field by NewsModel.publish. Any field
 * that is never set keeps its default, null or 0.
 */
package com.soltefen.news.mvp.model.entity;

import java.util.List;

/**
 * What a published post carries. mediaType: 0 text only, 1 images, 2 a video; get_type: the "who
 * can see" id (3 = paid, with money in coins). The place fields stay null without a location.
 */
public class ReleaseNewsRequest {

    private String content;
    /**
     * If left unset it stays 0, and publish sends the post as text-only.
     */
    private int mediaType;
    /**
     * publish joins this list in order with commas, and a null list is sent as an empty media
     * field.
     */
    private List<String> mediaUrls;
    /**
     * The underscore name carries into getGet_type and setGet_type, and publish sends it as the
     * get_type field.
     */
    private int get_type;
    /**
     * Kept as text and sent unchanged; nothing here checks that it is a number.
     */
    private String money;
    private String siteName;
    /**
     * Boxed Double so that null can be told apart from 0.0, which is a real coordinate.
     */
    private Double longitude;
    private Double latitude;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public int getGet_type() {
        return get_type;
    }

    public void setGet_type(int get_type) {
        this.get_type = get_type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}

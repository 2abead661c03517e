package com.soltefen.easeim.mvp.model.member;

import java.io.Serializable;

/**
 * A system notice: title, HTML detail, creation time (epoch seconds) and an optional picture.
 */
public class SystemNotice implements Serializable {
    private String title;
    private String detail;
    private String createtime;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getThumb() {
        return thumb;
    }
}

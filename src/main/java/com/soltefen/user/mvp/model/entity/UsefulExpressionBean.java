/*
 * Serializable phrase keyed by an id that never changes. Only its text can change, through
 * setContent, which MyPresenter.updatePhrase uses to apply an edit in place.
 */
package com.soltefen.user.mvp.model.entity;

import java.io.Serializable;

/**
 * 常用语
 */
public class UsefulExpressionBean implements Serializable {
    private long id;
    private String content;

    public UsefulExpressionBean(long id, String content) {
        this.id = id;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

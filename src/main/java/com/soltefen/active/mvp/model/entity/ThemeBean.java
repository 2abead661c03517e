/*
 * Read-only theme record holding an id and a title, with no setters.
 */
package com.soltefen.active.mvp.model.entity;

/**
 * An activity theme.
 */
public class ThemeBean {

    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

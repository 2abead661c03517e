/*
 * Serializable holder of an invite code and its showTime text; both are read-only here, because no
 * setter or constructor assigns them.
 */
package com.soltefen.user.mvp.model.entity;

import java.io.Serializable;

public class InviteCodeBean implements Serializable {
    private String code;
    private String showTime;

    public String getCode() {
        return code;
    }

    public String getShowTime() {
        return showTime;
    }
}

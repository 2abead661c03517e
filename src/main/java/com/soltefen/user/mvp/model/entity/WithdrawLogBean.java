/*
 * Read-only withdrawal log row that holds the creation time and the real amount as text; no setter
 * or constructor assigns them.
 */
package com.soltefen.user.mvp.model.entity;

import java.io.Serializable;

/**
 * A row of the withdrawal log.
 */
public class WithdrawLogBean implements Serializable {
    private String createtime;
    private String realmoney;

    public String getCreatetime() {
        return createtime;
    }

    public String getRealmoney() {
        return realmoney;
    }
}

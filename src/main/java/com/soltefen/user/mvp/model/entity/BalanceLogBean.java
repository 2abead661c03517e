package com.soltefen.user.mvp.model.entity;

import java.io.Serializable;

/**
 * A row of the balance log: what moved the balance, when, and by how much (signed text).
 */
public class BalanceLogBean implements Serializable {
    private String content;
    private String createtime;
    private String money;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getMoney() {
        return money;
    }
}

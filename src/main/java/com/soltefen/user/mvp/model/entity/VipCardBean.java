package com.soltefen.user.mvp.model.entity;

import java.io.Serializable;

/**
 * A VIP card on sale: id 2 gold, 3 platinum, and its price.
 */
public class VipCardBean implements Serializable {
    private Long id;
    private float money;

    public Long getId() {
        return id;
    }

    public float getMoney() {
        return money;
    }
}

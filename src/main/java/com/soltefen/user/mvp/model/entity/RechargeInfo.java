package com.soltefen.user.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The wallet: the coin balance, coins per yuan, and the amounts (yuan) offered for recharge.
 */
public class RechargeInfo implements Serializable {
    private float balance;
    private int ratio;
    private List<Float> rechargeCoinList;

    public float getBalance() {
        return balance;
    }

    public int getRatio() {
        return ratio;
    }

    public List<Float> getRechargeCoinList() {
        return rechargeCoinList;
    }
}

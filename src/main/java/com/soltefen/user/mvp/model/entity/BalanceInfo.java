/*
 * Holds a balance and an exchange ratio that Gson reads from the JSON keys balance and proportion,
 * and it is Serializable so Java serialization can carry it whole.
 */
package com.soltefen.user.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BalanceInfo implements Serializable {
    @SerializedName("balance")
    private float balance;//剩余余额
    /**
     * The JSON key is proportion while the field is exchangeRatio, so renaming the field is
     * harmless but changing the annotation breaks parsing.
     */
    @SerializedName("proportion")
    private int exchangeRatio;//兑换比例

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getExchangeRatio() {
        return exchangeRatio;
    }

    public void setExchangeRatio(int exchangeRatio) {
        this.exchangeRatio = exchangeRatio;
    }
}

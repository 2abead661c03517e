/*
 * Extends the shared UserBean with bidding fields that Gson reads from the keys stick_money,
 * stick_pasttime, stick_num, rank and now_gold. Each key maps to a differently named Java field.
 * Under Java serialization, the inherited fields travel with it only if UserBean is itself
 * Serializable.
 */
package com.soltefen.user.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class StickUserBean extends UserBean implements Serializable {
    @SerializedName("stick_money")
    private float stickTotalPrice;//总竞价
    /**
     * Held as a raw long; nothing in this class converts its unit.
     */
    @SerializedName("stick_pasttime")
    private long stickExcessTime;//超过时间
    @SerializedName("stick_num")
    private int stickNumber;//带贴次数
    /**
     * rank is kept as a String, so nothing here parses or compares it as a number.
     */
    @SerializedName("rank")
    private String rank;//排名
    /**
     * Kept apart from stickTotalPrice, and this class computes neither value from the other.
     */
    @SerializedName("now_gold")
    private float stickPrice;//本次金额

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public long getStickExcessTime() {
        return stickExcessTime;
    }

    public void setStickExcessTime(long stickExcessTime) {
        this.stickExcessTime = stickExcessTime;
    }

    public int getStickNumber() {
        return stickNumber;
    }

    public void setStickNumber(int stickNumber) {
        this.stickNumber = stickNumber;
    }

    public float getStickTotalPrice() {
        return stickTotalPrice;
    }

    public void setStickTotalPrice(float stickTotalPrice) {
        this.stickTotalPrice = stickTotalPrice;
    }

    public float getStickPrice() {
        return stickPrice;
    }

    public void setStickPrice(float stickPrice) {
        this.stickPrice = stickPrice;
    }
}

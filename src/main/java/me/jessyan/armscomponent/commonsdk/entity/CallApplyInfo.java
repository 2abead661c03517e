package me.jessyan.armscomponent.commonsdk.entity;

/**
 * The price of a call (coins per minute) and its call tag (data).
 */
public class CallApplyInfo implements java.io.Serializable {

    private double money;
    private String data;

    public double getMoney() {
        return money;
    }

    public String getData() {
        return data;
    }
}

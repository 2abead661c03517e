package me.jessyan.armscomponent.commonsdk.entity;

/**
 * A gift that can be sent for coins. gift_profit is filled in after sending (the profit the
 * server returned) and travels in the IM gift message.
 */
public class GiftBean implements java.io.Serializable {

    private long id;
    private String name;
    private String iconUrl;
    private double price;
    private Double gift_profit;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public double getPrice() {
        return price;
    }

    public Double getGift_profit() {
        return gift_profit;
    }

    public void setGift_profit(Double gift_profit) {
        this.gift_profit = gift_profit;
    }
}

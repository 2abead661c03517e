/*
 * A read-only holder: every field has a getter and none has a setter; number is a plain int and
 * createTime stays a String, not a parsed date.
 */
package me.jessyan.armscomponent.commonsdk.entity;

/**
 * A row of the gift log.
 */
public class GiftRecordBean implements java.io.Serializable {

    private String iconUrl;
    private String name;
    private int number;
    private String giverName;
    private String createTime;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getGiverName() {
        return giverName;
    }

    public String getCreateTime() {
        return createTime;
    }
}

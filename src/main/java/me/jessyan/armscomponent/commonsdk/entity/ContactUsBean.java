package me.jessyan.armscomponent.commonsdk.entity;

/**
 * A contact way shown on a profile.
 */
public class ContactUsBean implements java.io.Serializable {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}

package me.jessyan.armscomponent.commonsdk.entity;

/**
 * A banner: image and the link it opens.
 */
public class HomeGongGao implements java.io.Serializable {

    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}

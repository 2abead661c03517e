package me.jessyan.armscomponent.commonsdk.entity;

/**
 * Who can see a picture or post (id 3 = paid).
 */
public class ReleaseTypeBean implements java.io.Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

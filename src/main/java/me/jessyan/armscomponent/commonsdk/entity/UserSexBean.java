package me.jessyan.armscomponent.commonsdk.entity;

import java.util.List;

/**
 * One sex of the target conditions (id 1 = male, 2 = female) with its appearance choices.
 */
public class UserSexBean implements java.io.Serializable {

    private int id;
    private List<AppearanceBean> appearanceBeans;

    public int getId() {
        return id;
    }

    public List<AppearanceBean> getAppearanceBeans() {
        return appearanceBeans;
    }
}

/*
 * Holds one user's superior and list of subordinates as Gson reads them from the keys superior and
 * subordinate, both typed as the shared UserBean.
 */
package com.soltefen.user.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class UserHierarchy implements Serializable {
    @SerializedName("superior")
    private UserBean superiorUser;
    /**
     * Gson leaves this null, not an empty list, when the subordinate key is absent, so check it
     * before iterating.
     */
    @SerializedName("subordinate")
    private List<UserBean> subordinateUserList;

    public UserBean getSuperiorUser() {
        return superiorUser;
    }

    public void setSuperiorUser(UserBean superiorUser) {
        this.superiorUser = superiorUser;
    }

    public List<UserBean> getSubordinateUserList() {
        return subordinateUserList;
    }

    public void setSubordinateUserList(List<UserBean> subordinateUserList) {
        this.subordinateUserList = subordinateUserList;
    }
}

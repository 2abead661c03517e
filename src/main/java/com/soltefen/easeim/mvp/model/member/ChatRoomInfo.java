package com.soltefen.easeim.mvp.model.member;

import java.io.Serializable;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

/**
 * A group as the server describes it (mulan.group.detail): IM id, name, notice, owner, the sofa
 * member, the end of its validity (epoch seconds) and its members.
 */
public class ChatRoomInfo implements Serializable {
    private String imId;
    private String name;
    private String notice;
    private long ownerId;
    private UserBean sofaUser;
    private long entTimeStamp;
    private List<UserBean> userList;

    public String getImId() {
        return imId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public UserBean getSofaUser() {
        return sofaUser;
    }

    public long getEntTimeStamp() {
        return entTimeStamp;
    }

    public List<UserBean> getUserList() {
        return userList;
    }
}

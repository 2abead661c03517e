package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IM SDK's group: id, name, owner, members (owner included), announcement. Owned by EMServer. */
public class EMGroup {
    private final String groupId;
    private String groupName;
    private final String owner;
    private final List<String> members = new ArrayList<>();
    private String announcement = "";

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    synchronized void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOwner() {
        return owner;
    }

    /** A copy of the member list, owner first. */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    synchronized boolean isMember(String user) {
        return members.contains(user);
    }

    synchronized boolean addMember(String user) {
        if (members.contains(user)) {
            return false;
        }
        return members.add(user);
    }

    synchronized boolean removeMember(String user) {
        return members.remove(user);
    }

    public synchronized String getAnnouncement() {
        return announcement;
    }

    synchronized void setAnnouncement(String announcement) {
        this.announcement = announcement == null ? "" : announcement;
    }

    @Override
    public String toString() {
        return "group{" + groupId + ", " + getGroupName() + ", owner " + owner + ", " + getMembers() + "}";
    }
}

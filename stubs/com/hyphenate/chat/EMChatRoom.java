package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IM SDK's chat room: id, name, owner and the members now inside. Owned by EMServer. */
public class EMChatRoom {
    private final String id;
    private final String name;
    private final String owner;
    private final List<String> members = new ArrayList<>();

    EMChatRoom(String id, String name, String owner) {
        this.id = id;
        this.name = name;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMemberList() {
        return new ArrayList<>(members);
    }

    synchronized boolean isMember(String user) {
        return members.contains(user);
    }

    synchronized boolean addMember(String user) {
        return !members.contains(user) && members.add(user);
    }

    synchronized boolean removeMember(String user) {
        return members.remove(user);
    }
}

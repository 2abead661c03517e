package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM SDK's group manager. Groups live in {@link EMServer}; changes made here go
 * to the server (other members have no client, only server state) and the signed-in user's
 * listeners hear what other parties do (see EMServer's group methods).
 */
public class EMGroupManager {
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** The group, if the signed-in user is a member; else null. */
    public EMGroup getGroup(String groupId) {
        String me = EMClient.getInstance().getCurrentUser();
        EMGroup group = EMServer.get().getGroup(groupId);
        return group != null && me != null && group.isMember(me) ? group : null;
    }

    /** The groups the signed-in user belongs to. */
    public List<EMGroup> getAllGroups() {
        return EMServer.get().getGroupsOf(EMClient.getInstance().getCurrentUser());
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        return EMServer.get().getGroupsOf(me());
    }

    public void changeGroupName(String groupId, String groupName) throws HyphenateException {
        EMServer.get().changeGroupName(me(), groupId, groupName);
    }

    public void updateGroupAnnouncement(String groupId, String announcement) throws HyphenateException {
        EMServer.get().changeGroupAnnouncement(me(), groupId, announcement);
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        EMServer.get().leaveGroup(me(), groupId);
        dropConversation(groupId);
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        EMServer.get().destroyGroup(me(), groupId);
        dropConversation(groupId);
    }

    private void dropConversation(String groupId) {
        if (EMClient.getInstance().getOptions().isDeleteMessagesAsExitGroup()) {
            EMClient.getInstance().chatManager().deleteConversation(groupId, true);
        }
    }

    static String me() throws HyphenateException {
        String me = EMClient.getInstance().onlineUser();
        if (me == null) {
            throw new HyphenateException(EMServer.ERR_USER_NOT_LOGIN, EMServer.describe(EMServer.ERR_USER_NOT_LOGIN));
        }
        return me;
    }

    /** Server side: calls every listener on the main thread. */
    void notifyListeners(final Event event) {
        EMClient.post(() -> {
            for (EMGroupChangeListener l : listeners) {
                event.fire(l);
            }
        });
    }

    interface Event {
        void fire(EMGroupChangeListener listener);
    }
}

package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/** Stand-in for the IM SDK's contact manager; contacts and friend requests live in {@link EMServer}. */
public class EMContactManager {
    private volatile EMContactListener listener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        return EMServer.get().getContacts(EMGroupManager.me());
    }

    /** Sends a friend request; 204 when the user does not exist. */
    public void addContact(String username, String reason) throws HyphenateException {
        EMServer.get().invite(EMGroupManager.me(), username, reason);
    }

    public void deleteContact(String username) throws HyphenateException {
        EMServer.get().deleteContact(EMGroupManager.me(), username);
    }

    /** Accepts a pending friend request from username. */
    public void acceptInvitation(String username) throws HyphenateException {
        String me = EMGroupManager.me();
        EMServer.get().acceptInvitation(me, username);
        notifyListener(l -> l.onContactAdded(username));
    }

    public void declineInvitation(String username) throws HyphenateException {
        EMServer.get().declineInvitation(EMGroupManager.me(), username);
    }

    /** Server side: calls the listener on the main thread. */
    void notifyListener(final Event event) {
        EMClient.post(() -> {
            EMContactListener l = listener;
            if (l != null) {
                event.fire(l);
            }
        });
    }

    interface Event {
        void fire(EMContactListener listener);
    }
}

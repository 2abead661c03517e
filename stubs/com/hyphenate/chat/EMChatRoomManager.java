package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the IM SDK's chat-room manager; rooms live in {@link EMServer}. */
public class EMChatRoomManager {
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager() {
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    public EMChatRoom getChatRoom(String roomId) {
        return EMServer.get().getChatRoom(roomId);
    }

    /** Enters the room; errors: 201 not signed in, 700 no such room. */
    public void joinChatRoom(String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final String me = EMClient.getInstance().onlineUser();
        final EMChatRoom room = EMServer.get().getChatRoom(roomId);
        final int error = me == null ? EMServer.ERR_USER_NOT_LOGIN : room == null ? EMServer.ERR_CHATROOM_INVALID_ID : 0;
        if (error == 0) {
            EMServer.get().joinChatRoomAs(roomId, me);
        }
        // Membership is settled before joinChatRoom returns and only the callback is deferred to
        // the main thread; the SDK joins over the network and answers from its own thread.
        EMClient.post(() -> {
            if (callback == null) {
                return;
            }
            if (error == 0) {
                callback.onSuccess(room);
            } else {
                callback.onError(error, EMServer.describe(error));
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me != null) {
            EMServer.get().leaveChatRoomAs(roomId, me);
        }
    }

    /** Server side: calls every listener on the main thread. */
    void notifyListeners(final Event event) {
        EMClient.post(() -> {
            for (EMChatRoomChangeListener l : listeners) {
                event.fire(l);
            }
        });
    }

    interface Event {
        void fire(EMChatRoomChangeListener listener);
    }
}

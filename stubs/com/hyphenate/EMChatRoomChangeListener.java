package com.hyphenate;

import java.util.List;

/** Stand-in for the IM SDK's chat-room listener (the members the app implements). */
public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    /** reason 0: removed by the owner/server. */
    void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant);

    void onWhiteListAdded(String chatRoomId, List<String> whitelist);

    void onWhiteListRemoved(String chatRoomId, List<String> whitelist);

    void onAllMemberMuteStateChanged(String chatRoomId, boolean isMuted);
}

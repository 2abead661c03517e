package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * THE IM SDK STAND-IN'S SERVER SIDE (in-process). Holds the accounts (username + password),
 * contacts and pending friend requests, groups, chat rooms, every account's received messages,
 * and the calls. It routes what the app's signed-in user sends to the addressee(s); the one
 * {@link EMClient} in the process is the only account with a client, every other account exists
 * here only, so runs and tests act as those users through the public methods below ("...As").
 * {@link #reset()} wipes it and signs the client out.
 */
public final class EMServer {

    // Error codes, as the SDK reports them (the app checks 2, 101, 201, 206, 207, 216, 217, 305, 801, 802).
    public static final int ERR_GENERAL = 1;
    public static final int ERR_NETWORK = 2;
    public static final int ERR_INVALID_USER_NAME = 101;
    public static final int ERR_USER_ALREADY_LOGIN = 200;
    public static final int ERR_USER_NOT_LOGIN = 201;
    public static final int ERR_USER_AUTHENTICATION_FAILED = 202;
    public static final int ERR_USER_NOT_FOUND = 204;
    public static final int ERR_USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int ERR_USER_REMOVED = 207;
    public static final int ERR_USER_KICKED_BY_CHANGE_PASSWORD = 216;
    public static final int ERR_USER_KICKED_BY_OTHER_DEVICE = 217;
    public static final int ERR_USER_FORBIDDEN = 305;
    public static final int ERR_ATTRIBUTE_NOT_FOUND = 500;
    public static final int ERR_MESSAGE_RECALL_FAILED = 504;
    public static final int ERR_GROUP_INVALID_ID = 600;
    public static final int ERR_GROUP_NOT_JOINED = 602;
    public static final int ERR_GROUP_PERMISSION_DENIED = 603;
    public static final int ERR_CHATROOM_INVALID_ID = 700;
    public static final int ERR_CHATROOM_NOT_JOINED = 702;
    public static final int ERR_CALL_BUSY = 801;
    public static final int ERR_CALL_REMOTE_OFFLINE = 802;

    private static final EMServer INSTANCE = new EMServer();

    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Set<String> offline = new HashSet<>();
    private final Set<String> busy = new HashSet<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private final Map<String, Map<String, String>> invitations = new HashMap<>();
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final Map<String, EMChatRoom> rooms = new LinkedHashMap<>();
    private final Map<String, List<EMMessage>> received = new HashMap<>();
    private final Map<String, List<EMMessage>> pending = new HashMap<>();
    private final Map<String, Sent> sent = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private long nextId = 1;

    private EMServer() {
    }

    public static EMServer get() {
        return INSTANCE;
    }

    /** Forgets everything and gives back a signed-out client without listeners or local data. */
    public void reset() {
        synchronized (this) {
            passwords.clear();
            offline.clear();
            busy.clear();
            pushTokens.clear();
            contacts.clear();
            invitations.clear();
            groups.clear();
            rooms.clear();
            received.clear();
            pending.clear();
            sent.clear();
            calls.clear();
            nextId = 1;
        }
        EMClient.getInstance().reset();
    }

    static String describe(int code) {
        switch (code) {
            case ERR_NETWORK: return "network error";
            case ERR_INVALID_USER_NAME: return "invalid user name";
            case ERR_USER_ALREADY_LOGIN: return "another user is already signed in";
            case ERR_USER_NOT_LOGIN: return "not signed in";
            case ERR_USER_AUTHENTICATION_FAILED: return "invalid password";
            case ERR_USER_NOT_FOUND: return "user not found";
            case ERR_GROUP_INVALID_ID: return "no such group";
            case ERR_GROUP_NOT_JOINED: return "not a member of the group";
            case ERR_GROUP_PERMISSION_DENIED: return "permission denied";
            case ERR_CHATROOM_INVALID_ID: return "no such chat room";
            case ERR_CHATROOM_NOT_JOINED: return "not in the chat room";
            default: return "error " + code;
        }
    }

    private static EMClient client() {
        return EMClient.getInstance();
    }

    /** True when user is the client's signed-in, connected account. */
    private static boolean isClient(String user) {
        return user != null && user.equals(client().onlineUser());
    }

    private String newId() {
        return String.valueOf(100000000000L + nextId++);
    }

    // ================================================================ accounts

    /** Creates an account; false when the name is empty or taken. */
    public synchronized boolean register(String user, String password) {
        if (user == null || user.isEmpty() || passwords.containsKey(user)) {
            return false;
        }
        passwords.put(user, password);
        return true;
    }

    /** Every account's name. */
    public synchronized List<String> getAccounts() {
        return new ArrayList<>(passwords.keySet());
    }

    public synchronized boolean hasAccount(String user) {
        return user != null && passwords.containsKey(user);
    }

    synchronized int checkPassword(String user, String password) {
        if (!hasAccount(user)) {
            return ERR_USER_NOT_FOUND;
        }
        String expected = passwords.get(user);
        return expected != null && expected.equals(password) ? 0 : ERR_USER_AUTHENTICATION_FAILED;
    }

    /** Sets a new password; a client signed in as user is disconnected with 216. */
    public void changePassword(String user, String password) {
        synchronized (this) {
            if (!hasAccount(user)) {
                throw new IllegalStateException("no account " + user);
            }
            passwords.put(user, password);
        }
        if (user.equals(client().getCurrentUser())) {
            kick(ERR_USER_KICKED_BY_CHANGE_PASSWORD);
        }
    }

    /**
     * Cuts the client's connection: its connection listeners get onDisconnected(errorCode). 206
     * (signed in elsewhere), 207 (account removed), 216 (password changed), 217 (kicked by another
     * device) and 305 (forbidden) also sign the user out; other codes (e.g. 2) only disconnect.
     */
    public void kick(int errorCode) {
        client().onDisconnected(errorCode);
    }

    /** Marks a server-side account online/offline (default online); calls to offline users fail with 802. */
    public synchronized void setOnline(String user, boolean online) {
        if (online) {
            offline.remove(user);
        } else {
            offline.add(user);
        }
    }

    synchronized boolean isOnline(String user) {
        if (user.equals(client().getCurrentUser())) {
            return client().isConnected();
        }
        return hasAccount(user) && !offline.contains(user);
    }

    synchronized void setPushToken(String user, String token) {
        if (token == null) {
            pushTokens.remove(user);
        } else {
            pushTokens.put(user, token);
        }
    }

    /** The push token the client sent for user (sendHMSPushTokenToServer), or null. */
    public synchronized String getPushToken(String user) {
        return pushTokens.get(user);
    }

    synchronized void onClientSignedIn(String user) {
        List<EMMessage> waiting = pending.remove(user);
        if (waiting != null && !waiting.isEmpty()) {
            client().chatManager().onMessagesArrived(waiting);
        }
        Map<String, String> requests = invitations.get(user);
        if (requests != null) {
            for (Map.Entry<String, String> e : new ArrayList<>(requests.entrySet())) {
                offerInvitation(user, e.getKey(), e.getValue());
            }
        }
    }

    // ================================================================ messages

    private static final class Sent {
        final String from;
        final String to;
        final EMMessage.ChatType chatType;
        final List<String> recipients;

        Sent(String from, String to, EMMessage.ChatType chatType, List<String> recipients) {
            this.from = from;
            this.to = to;
            this.chatType = chatType;
            this.recipients = recipients;
        }
    }

    /** Routes message as sent by from; returns 0 or an error code. */
    synchronized int route(String from, EMMessage message) {
        String to = message.getTo();
        List<String> recipients = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = groups.get(to);
            if (group == null) {
                return ERR_GROUP_INVALID_ID;
            }
            if (!group.isMember(from)) {
                return ERR_GROUP_NOT_JOINED;
            }
            recipients.addAll(group.getMembers());
        } else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
            EMChatRoom room = rooms.get(to);
            if (room == null) {
                return ERR_CHATROOM_INVALID_ID;
            }
            if (!room.isMember(from)) {
                return ERR_CHATROOM_NOT_JOINED;
            }
            recipients.addAll(room.getMemberList());
        } else {
            if (!hasAccount(to)) {
                return ERR_USER_NOT_FOUND;
            }
            recipients.add(to);
        }
        recipients.remove(from);
        EMMessageBody body = message.getBody();
        if (body instanceof EMFileMessageBody) {
            EMFileMessageBody file = (EMFileMessageBody) body;
            if (file.getRemoteUrl() == null && file.getLocalUrl() != null) {
                file.setRemoteUrl(Uri.fromFile(new File(file.getLocalUrl())).toString());
            }
        }
        sent.put(message.getMsgId(), new Sent(from, to, message.getChatType(), recipients));
        for (String user : recipients) {
            EMMessage copy = message.copyForReceiver();
            listOf(received, user).add(copy);
            if (isClient(user)) {
                client().chatManager().onMessagesArrived(Collections.singletonList(copy));
            } else {
                listOf(pending, user).add(copy);
            }
        }
        return 0;
    }

    private static List<EMMessage> listOf(Map<String, List<EMMessage>> map, String user) {
        List<EMMessage> list = map.get(user);
        if (list == null) {
            list = new ArrayList<>();
            map.put(user, list);
        }
        return list;
    }

    /**
     * Sends message as account from (to message.getTo(), by message.getChatType()); the client
     * receives it if it is an addressee. Returns the message, status SUCCESS or FAIL.
     */
    public EMMessage sendAs(String from, EMMessage message) {
        message.setFrom(from);
        message.setMsgTime(System.currentTimeMillis());
        int error = route(from, message);
        message.setStatus(error == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        return message;
    }

    /** A one-to-one text message from one account to another. */
    public EMMessage sendTextAs(String from, String to, String text) {
        return sendAs(from, EMMessage.createTxtSendMessage(text, to));
    }

    /** Every message user has received (copies, in arrival order; recalled ones removed). */
    public synchronized List<EMMessage> getReceived(String user) {
        List<EMMessage> list = received.get(user);
        return list == null ? new ArrayList<EMMessage>() : new ArrayList<>(list);
    }

    synchronized void recall(String from, String msgId) throws HyphenateException {
        Sent s = sent.get(msgId);
        if (s == null || !s.from.equals(from)) {
            throw new HyphenateException(ERR_MESSAGE_RECALL_FAILED, "no such message sent by " + from);
        }
        sent.remove(msgId);
        for (String user : s.recipients) {
            EMMessage copy = removeById(received.get(user), msgId);
            removeById(pending.get(user), msgId);
            if (isClient(user) && copy != null) {
                String conversationId = s.chatType == EMMessage.ChatType.Chat ? s.from : s.to;
                client().chatManager().onMessageRecalled(conversationId, msgId, copy);
            }
        }
    }

    private static EMMessage removeById(List<EMMessage> list, String msgId) {
        if (list != null) {
            for (Iterator<EMMessage> it = list.iterator(); it.hasNext(); ) {
                EMMessage m = it.next();
                if (m.getMsgId().equals(msgId)) {
                    it.remove();
                    return m;
                }
            }
        }
        return null;
    }

    /** Takes back a message from sent; the client (if it got it) hears onMessageRecalled. False if not from's. */
    public boolean recallAs(String from, String msgId) {
        try {
            recall(from, msgId);
            return true;
        } catch (HyphenateException e) {
            return false;
        }
    }

    /** reader has read msgId (a one-to-one message the client sent): the client hears onMessageRead. */
    public synchronized void readAckAs(String reader, String msgId) {
        Sent s = sent.get(msgId);
        if (s != null && s.chatType == EMMessage.ChatType.Chat && s.recipients.contains(reader) && isClient(s.from)) {
            client().chatManager().onMessageRead(s.to, msgId);
        }
    }

    // ================================================================ contacts

    private Set<String> contactsOf(String user) {
        Set<String> set = contacts.get(user);
        if (set == null) {
            set = new LinkedHashSet<>();
            contacts.put(user, set);
        }
        return set;
    }

    private void link(String a, String b) {
        contactsOf(a).add(b);
        contactsOf(b).add(a);
    }

    public synchronized List<String> getContacts(String user) {
        return new ArrayList<>(contactsOf(user));
    }

    /** Pending friend requests to user: requester → reason. */
    public synchronized Map<String, String> getInvitations(String user) {
        Map<String, String> map = invitations.get(user);
        return map == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(map);
    }

    synchronized void invite(String from, String to, String reason) throws HyphenateException {
        if (!hasAccount(to) || to.equals(from)) {
            throw new HyphenateException(ERR_USER_NOT_FOUND, describe(ERR_USER_NOT_FOUND) + ": " + to);
        }
        Map<String, String> map = invitations.get(to);
        if (map == null) {
            map = new LinkedHashMap<>();
            invitations.put(to, map);
        }
        map.put(from, reason);
        if (isClient(to)) {
            offerInvitation(to, from, reason);
        }
    }

    private void offerInvitation(String to, final String from, final String reason) {
        if (client().getOptions().isAcceptInvitationAlways()) {
            invitations.get(to).remove(from);
            link(to, from);
            client().contactManager().notifyListener(l -> l.onContactAdded(from));
        } else {
            client().contactManager().notifyListener(l -> l.onContactInvited(from, reason));
        }
    }

    /** Friend request from → to (to may be the client's user: it hears onContactInvited). */
    public void inviteAs(String from, String to, String reason) {
        try {
            invite(from, to, reason);
        } catch (HyphenateException e) {
            throw new IllegalStateException(e.getDescription());
        }
    }

    synchronized void acceptInvitation(String user, final String requester) throws HyphenateException {
        Map<String, String> map = invitations.get(user);
        if (map == null || !map.containsKey(requester)) {
            throw new HyphenateException(ERR_GENERAL, "no friend request from " + requester);
        }
        map.remove(requester);
        link(user, requester);
        if (isClient(requester)) {
            client().contactManager().notifyListener(l -> {
                l.onFriendRequestAccepted(user);
                l.onContactAdded(user);
            });
        }
    }

    /** user accepts requester's friend request (the client, if requester, hears onFriendRequestAccepted). */
    public void acceptInvitationAs(String user, String requester) {
        try {
            acceptInvitation(user, requester);
        } catch (HyphenateException e) {
            throw new IllegalStateException(e.getDescription());
        }
    }

    synchronized void declineInvitation(String user, String requester) throws HyphenateException {
        Map<String, String> map = invitations.get(user);
        if (map == null || !map.containsKey(requester)) {
            throw new HyphenateException(ERR_GENERAL, "no friend request from " + requester);
        }
        map.remove(requester);
        if (isClient(requester)) {
            client().contactManager().notifyListener(l -> l.onFriendRequestDeclined(user));
        }
    }

    public void declineInvitationAs(String user, String requester) {
        try {
            declineInvitation(user, requester);
        } catch (HyphenateException e) {
            throw new IllegalStateException(e.getDescription());
        }
    }

    /** Makes a and b contacts at once (the client, if one of them, hears onContactAdded). */
    public synchronized void makeContacts(String a, String b) {
        link(a, b);
        if (isClient(a)) {
            client().contactManager().notifyListener(l -> l.onContactAdded(b));
        } else if (isClient(b)) {
            client().contactManager().notifyListener(l -> l.onContactAdded(a));
        }
    }

    /** user removes other from the contacts, both ways (the client, if other, hears onContactDeleted). */
    public synchronized void deleteContactAs(String user, String other) {
        contactsOf(user).remove(other);
        contactsOf(other).remove(user);
        if (isClient(other)) {
            client().contactManager().notifyListener(l -> l.onContactDeleted(user));
        }
    }

    synchronized void deleteContact(String user, String other) throws HyphenateException {
        if (!contactsOf(user).contains(other)) {
            throw new HyphenateException(ERR_USER_NOT_FOUND, other + " is not a contact");
        }
        deleteContactAs(user, other);
    }

    // ================================================================ groups

    public String createGroup(String owner, String name, List<String> members) {
        return createGroup(null, owner, name, members);
    }

    /**
     * Creates a group (groupId null: a new id) with owner and members; returns its id. A member
     * who is the client's user joins at once and hears onAutoAcceptInvitationFromGroup.
     */
    public synchronized String createGroup(String groupId, String owner, String name, List<String> members) {
        if (!hasAccount(owner)) {
            throw new IllegalStateException("no account " + owner);
        }
        String id = groupId != null ? groupId : newId();
        if (groups.containsKey(id)) {
            throw new IllegalStateException("group exists: " + id);
        }
        EMGroup group = new EMGroup(id, name, owner);
        groups.put(id, group);
        if (members != null) {
            for (String member : members) {
                addMember(group, member, owner);
            }
        }
        return id;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** The groups user belongs to. */
    public synchronized List<EMGroup> getGroupsOf(String user) {
        List<EMGroup> list = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (user != null && group.isMember(user)) {
                list.add(group);
            }
        }
        return list;
    }

    private EMGroup group(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(ERR_GROUP_INVALID_ID, describe(ERR_GROUP_INVALID_ID) + ": " + groupId);
        }
        return group;
    }

    private EMGroup ownedGroup(String user, String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        if (!group.getOwner().equals(user)) {
            throw new HyphenateException(ERR_GROUP_PERMISSION_DENIED, describe(ERR_GROUP_PERMISSION_DENIED));
        }
        return group;
    }

    private static void notifyGroup(EMGroupManager.Event event) {
        client().groupManager().notifyListeners(event);
    }

    /** The client hears about it only when it is a member and not the actor. */
    private static boolean clientHears(EMGroup group, String actor) {
        String me = client().onlineUser();
        return me != null && !me.equals(actor) && group.isMember(me);
    }

    private void addMember(EMGroup group, String user, String actor) {
        if (!hasAccount(user) || !group.addMember(user)) {
            return;
        }
        String id = group.getGroupId();
        if (isClient(user) && !user.equals(actor)) {
            String inviter = actor != null ? actor : group.getOwner();
            notifyGroup(l -> l.onAutoAcceptInvitationFromGroup(id, inviter, ""));
        } else if (clientHears(group, actor) && !isClient(user)) {
            notifyGroup(l -> l.onMemberJoined(id, user));
        }
    }

    private void removeMember(EMGroup group, String user, String actor) {
        if (!group.removeMember(user)) {
            return;
        }
        String id = group.getGroupId();
        String name = group.getGroupName();
        if (isClient(user) && !user.equals(actor)) {
            notifyGroup(l -> l.onUserRemoved(id, name));
        } else if (clientHears(group, actor)) {
            notifyGroup(l -> l.onMemberExited(id, user));
        }
    }

    /** Adds user to the group (as the server/backend would). */
    public synchronized void addGroupMember(String groupId, String user) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            addMember(group, user, null);
        }
    }

    /** Removes user from the group (the client, if user, hears onUserRemoved). */
    public synchronized void removeGroupMember(String groupId, String user) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            removeMember(group, user, null);
        }
    }

    public synchronized void setGroupName(String groupId, String name) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            group.setGroupName(name);
        }
    }

    public synchronized void setGroupAnnouncement(String groupId, String announcement) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            announce(group, announcement, null);
        }
    }

    private void announce(EMGroup group, String announcement, String actor) {
        group.setAnnouncement(announcement);
        String id = group.getGroupId();
        if (clientHears(group, actor)) {
            notifyGroup(l -> l.onAnnouncementChanged(id, announcement));
        }
    }

    /** Removes the group (the client, if a member, hears onGroupDestroyed). */
    public synchronized void destroyGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group != null) {
            destroy(group, null);
        }
    }

    private void destroy(EMGroup group, String actor) {
        groups.remove(group.getGroupId());
        String id = group.getGroupId();
        String name = group.getGroupName();
        if (clientHears(group, actor)) {
            notifyGroup(l -> l.onGroupDestroyed(id, name));
        }
    }

    /** Owner only (else 603). */
    public synchronized void changeGroupName(String user, String groupId, String name) throws HyphenateException {
        ownedGroup(user, groupId).setGroupName(name);
    }

    /** Owner only (else 603); other members hear onAnnouncementChanged. */
    public synchronized void changeGroupAnnouncement(String user, String groupId, String announcement)
            throws HyphenateException {
        announce(ownedGroup(user, groupId), announcement, user);
    }

    /** A member leaves (the owner may not: 603). */
    public synchronized void leaveGroup(String user, String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        if (group.getOwner().equals(user)) {
            throw new HyphenateException(ERR_GROUP_PERMISSION_DENIED, "the owner cannot leave the group");
        }
        if (!group.isMember(user)) {
            throw new HyphenateException(ERR_GROUP_NOT_JOINED, describe(ERR_GROUP_NOT_JOINED));
        }
        removeMember(group, user, user);
    }

    /** Owner only (else 603). */
    public synchronized void destroyGroup(String user, String groupId) throws HyphenateException {
        destroy(ownedGroup(user, groupId), user);
    }

    // ================================================================ chat rooms

    /** Creates a chat room with its owner inside; returns its id. */
    public synchronized String createChatRoom(String owner, String name) {
        String id = newId();
        EMChatRoom room = new EMChatRoom(id, name, owner);
        room.addMember(owner);
        rooms.put(id, room);
        return id;
    }

    public synchronized EMChatRoom getChatRoom(String roomId) {
        return roomId == null ? null : rooms.get(roomId);
    }

    private static boolean clientIn(EMChatRoom room, String actor) {
        String me = client().onlineUser();
        return me != null && !me.equals(actor) && room.isMember(me);
    }

    private static void notifyRoom(EMChatRoomManager.Event event) {
        client().chatroomManager().notifyListeners(event);
    }

    public synchronized void joinChatRoomAs(String roomId, String user) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null && hasAccount(user) && room.addMember(user) && clientIn(room, user)) {
            notifyRoom(l -> l.onMemberJoined(roomId, user));
        }
    }

    public synchronized void leaveChatRoomAs(String roomId, String user) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null && room.removeMember(user) && clientIn(room, user)) {
            notifyRoom(l -> l.onMemberExited(roomId, room.getName(), user));
        }
    }

    /** Puts user out of the room (the client, if user, hears onRemovedFromChatRoom with reason 0). */
    public synchronized void kickFromChatRoom(String roomId, String user) {
        EMChatRoom room = rooms.get(roomId);
        if (room == null || !room.removeMember(user)) {
            return;
        }
        if (isClient(user)) {
            notifyRoom(l -> l.onRemovedFromChatRoom(0, roomId, room.getName(), user));
        } else if (clientIn(room, null)) {
            notifyRoom(l -> l.onMemberExited(roomId, room.getName(), user));
        }
    }

    public synchronized void destroyChatRoom(String roomId) {
        EMChatRoom room = rooms.remove(roomId);
        if (room != null && clientIn(room, null)) {
            notifyRoom(l -> l.onChatRoomDestroyed(roomId, room.getName()));
        }
    }

    // ================================================================ calls

    /** A call as the server sees it. State: RINGING, ACCEPTED or ENDED (then getError() says how). */
    public static final class Call {
        public static final String RINGING = "RINGING";
        public static final String ACCEPTED = "ACCEPTED";
        public static final String ENDED = "ENDED";

        private final String id;
        private final String caller;
        private final String callee;
        private final String type;
        private final String ext;
        private String state = RINGING;
        private CallError error;
        private String endedBy;
        private final Set<String> voicePaused = new HashSet<>();
        private final Set<String> videoPaused = new HashSet<>();

        Call(String id, String caller, String callee, String type, String ext) {
            this.id = id;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
            this.ext = ext;
        }

        public String getId() {
            return id;
        }

        public String getCaller() {
            return caller;
        }

        public String getCallee() {
            return callee;
        }

        /** "voice" or "video". */
        public String getType() {
            return type;
        }

        public String getExt() {
            return ext;
        }

        public synchronized String getState() {
            return state;
        }

        /** How it ended (REJECTED, ERROR_BUSY, ERROR_NORESPONSE, ERROR_NONE...), null while going on. */
        public synchronized CallError getError() {
            return error;
        }

        public synchronized String getEndedBy() {
            return endedBy;
        }

        /** Whether user has paused sending voice / video. */
        public synchronized boolean isVoicePaused(String user) {
            return voicePaused.contains(user);
        }

        public synchronized boolean isVideoPaused(String user) {
            return videoPaused.contains(user);
        }

        synchronized void setPaused(String user, boolean video, boolean paused) {
            Set<String> set = video ? videoPaused : voicePaused;
            if (paused) {
                set.add(user);
            } else {
                set.remove(user);
            }
        }

        synchronized boolean end(CallError error, String by) {
            if (ENDED.equals(state)) {
                return false;
            }
            state = ENDED;
            this.error = error;
            this.endedBy = by;
            return true;
        }

        synchronized void accept() {
            state = ACCEPTED;
        }

        synchronized boolean isLive() {
            return !ENDED.equals(state);
        }

        String other(String user) {
            return caller.equals(user) ? callee : caller;
        }

        @Override
        public String toString() {
            return "call{" + id + " " + caller + "→" + callee + " " + type + " " + getState() + " " + getError() + "}";
        }
    }

    private Call liveCallOf(String user) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call call = calls.get(i);
            if (call.isLive() && (call.caller.equals(user) || call.callee.equals(user))) {
                return call;
            }
        }
        return null;
    }

    private Call callById(String id) {
        for (Call call : calls) {
            if (call.id.equals(id)) {
                return call;
            }
        }
        return null;
    }

    /** The client calls callee; a busy callee ends it at once with ERROR_BUSY. */
    synchronized Call placeCall(String callId, String caller, String callee, String type, String ext) {
        Call call = new Call(callId, caller, callee, type, ext);
        boolean calleeBusy = busy.contains(callee) || liveCallOf(callee) != null;
        calls.add(call);
        if (calleeBusy) {
            call.end(CallError.ERROR_BUSY, callee);
        }
        return call;
    }

    synchronized void clientAnswered(String callId) {
        Call call = callById(callId);
        if (call != null && call.isLive()) {
            call.accept();
        }
    }

    synchronized void clientEnded(String callId, String by, CallError error) {
        Call call = callById(callId);
        if (call != null) {
            call.end(error, by);
        }
    }

    synchronized void clientPaused(String callId, String by, boolean video, boolean paused) {
        Call call = callById(callId);
        if (call != null) {
            call.setPaused(by, video, paused);
        }
    }

    /**
     * Account from calls the client's signed-in user; type "voice" or "video", ext the caller's
     * extra text (the app expects the caller's profile JSON). The client rings: its listeners hear
     * RINGING and the incoming-call broadcast goes out. If the client is in a call already the
     * call ends at once with ERROR_BUSY.
     */
    public synchronized Call callIn(String from, String type, String ext) {
        String me = client().onlineUser();
        if (me == null) {
            throw new IllegalStateException("no signed-in client to call");
        }
        if (!hasAccount(from)) {
            throw new IllegalStateException("no account " + from);
        }
        Call call = new Call("call" + newId(), from, me, "video".equals(type) ? "video" : "voice", ext);
        calls.add(call);
        if (!client().callManager().onIncomingCall(call)) {
            call.end(CallError.ERROR_BUSY, me);
        }
        return call;
    }

    private Call ringingCallTo(String user) {
        Call call = liveCallOf(user);
        if (call == null || !call.callee.equals(user) || !Call.RINGING.equals(call.getState())) {
            throw new IllegalStateException("no call ringing for " + user);
        }
        return call;
    }

    /** user answers the call ringing for them (the client, as caller, hears ACCEPTED). */
    public synchronized void answerCallAs(String user) {
        Call call = ringingCallTo(user);
        call.accept();
        if (isClient(call.caller)) {
            client().callManager().onRemoteAnswered(call.id);
        }
    }

    /** user refuses the call ringing for them (the client hears DISCONNECTED / REJECTED). */
    public synchronized void rejectCallAs(String user) {
        endAs(ringingCallTo(user), user, CallError.REJECTED);
    }

    /** user lets it ring out (the client hears DISCONNECTED / ERROR_NORESPONSE). */
    public synchronized void noAnswerAs(String user) {
        endAs(ringingCallTo(user), user, CallError.ERROR_NORESPONSE);
    }

    /** user hangs up / cancels their call (the client hears DISCONNECTED / ERROR_NONE). */
    public synchronized void endCallAs(String user) {
        Call call = liveCallOf(user);
        if (call == null) {
            throw new IllegalStateException("no call for " + user);
        }
        endAs(call, user, CallError.ERROR_NONE);
    }

    private void endAs(Call call, String user, CallError error) {
        if (call.end(error, user) && isClient(call.other(user))) {
            client().callManager().onRemoteEnded(call.id, error);
        }
    }

    /** Marks a server-side account as busy in another call: calls to it end with ERROR_BUSY. */
    public synchronized void setBusy(String user, boolean isBusy) {
        if (isBusy) {
            busy.add(user);
        } else {
            busy.remove(user);
        }
    }

    /** The latest call user took part in (live or ended), or null. */
    public synchronized Call getLastCall(String user) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call call = calls.get(i);
            if (call.caller.equals(user) || call.callee.equals(user)) {
                return call;
            }
        }
        return null;
    }
}

/*
 * A DBFlow model with one getter and one setter per field; status stores
 * InviteMessageStatus.ordinal(), and nothing in the class converts between the two.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A friend or group invitation, kept in the local database (table InviteMessage, see
 * InviteMessage_Table). status is an InviteMessageStatus ordinal; id 0 = not stored yet.
 */
public class InviteMessage extends BaseModel {

    /**
     * Stored by ordinal: keep the order.
     */
    public enum InviteMessageStatus {
        /**
         * ordinal() numbers these 0 to 8, for example BEINVITEED 0, AGREED 4 and
         * GROUPINVITATION_DECLINED 8; inserting a constant before others renumbers every stored
         * status after it.
         */
        BEINVITEED,
        BEREFUSED,
        BEAGREED,
        BEAPPLYED,
        AGREED,
        REFUSED,
        GROUPINVITATION,
        GROUPINVITATION_ACCEPTED,
        GROUPINVITATION_DECLINED
    }

    /**
     * setId takes a primitive long, so it cannot set null; getId still returns the boxed Long.
     */
    private Long id = 0L;
    private String from;
    private long time;
    private String reason;
    /**
     * Accepts any int; a value outside 0 to 8 matches no InviteMessageStatus constant, and
     * InviteMessageStatus.values()[status] would throw for it.
     */
    private int status;
    private String groupId;
    private String groupName;
    private String groupInviter;
    /**
     * Defaults to 0 and changes only through its setter.
     */
    private int unReadMsgCount;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }
}

/*
 * A DBFlow model whose fields CallRecordEntity_Table reads and writes through the getters and
 * setters, so every field needs both.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A finished call, kept in the local database (table CallRecordEntity, see CallRecordEntity_Table).
 * type is a CallTypeStatus ordinal.
 */
public class CallRecordEntity extends BaseModel {

    /**
     * Stored by ordinal: keep the order.
     */
    public enum CallTypeStatus {
        /**
         * ordinal() gives VOICE 0 and VIDEO 1; those are the values stored in type.
         */
        VOICE, VIDEO
    }

    /**
     * 0 until the row is inserted; the table adapter writes the generated key back, and its
     * exists() treats 0 or less as not stored.
     */
    private long id;
    private String username;
    private String nickname;
    private String avatarUrl;
    /**
     * The setter takes any int; nothing checks it against CallTypeStatus.
     */
    private int type;
    private String message;
    private long timestamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

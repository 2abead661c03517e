/*
 * Reads the IM module's switches and sync flags from private preferences, and maps IM usernames to
 * EaseUser objects through the shared UserBeanCache. getUser and saveUser convert between the
 * cache's UserBean and the EaseUser the chat UI uses, keyed by IM id. Muted users and groups are
 * stored as comma-joined id strings and split into lists on each read. Only the two sync flags
 * have setters here.
 */
package com.soltefen.easeim.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

/**
 * The IM settings (notification switches, speaker, muted chats, sync state) in the "im_settings"
 * preferences; the IM users' names and avatars come from the local user cache.
 */
public class AppSettings {

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("im_settings", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the cache has no entry for this IM id. A non-empty remark name wins over
     * the nickname, so remark "Ann" with nickname "annie" gives "Ann".
     */
    public EaseUser getUser(String username) {
        UserBean bean = UserBeanCache.getInstance().getUserBean(username);
        if (bean == null) {
            return null;
        }
        EaseUser user = new EaseUser(username);
        user.setNickname(!TextUtils.isEmpty(bean.getRemarkName()) ? bean.getRemarkName() : bean.getNickname());
        user.setAvatar(bean.getAvatarUrl());
        return user;
    }

    /**
     * Updates the cached entry, or creates one keyed by the IM id. Only the nickname and avatar
     * are written, so a cached remark name is kept.
     */
    public void saveUser(EaseUser user) {
        UserBean bean = UserBeanCache.getInstance().getUserBean(user.getUsername());
        if (bean == null) {
            bean = new UserBean();
            bean.setImId(user.getUsername());
        }
        bean.setNickname(user.getNickname());
        bean.setAvatarUrl(user.getAvatar());
        UserBeanCache.getInstance().saveUserBean(bean);
    }

    /**
     * The speaker and notification switches default to on when never written. The push and sync
     * flags further down default to off.
     */
    public boolean isSpeakerOpened() {
        return preferences.getBoolean("speaker_opened", true);
    }

    public boolean isMsgVibrateAllowed() {
        return preferences.getBoolean("msg_vibrate", true);
    }

    public boolean isMsgSoundAllowed() {
        return preferences.getBoolean("msg_sound", true);
    }

    public boolean isMsgNotifyAllowed() {
        return preferences.getBoolean("msg_notify", true);
    }

    public List<String> getDisabledUserIds() {
        return split(preferences.getString("disabled_users", ""));
    }

    public List<String> getDisabledGroupIds() {
        return split(preferences.getString("disabled_groups", ""));
    }

    /**
     * An empty or missing string gives an empty list, and "a,b" gives [a, b]. The copy into an
     * ArrayList makes the result growable, unlike Arrays.asList. String.split drops trailing empty
     * parts, so "a,b," also gives [a, b].
     */
    private static List<String> split(String ids) {
        return TextUtils.isEmpty(ids) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    public boolean isSendCallPushIfOffline() {
        return preferences.getBoolean("call_push_if_offline", false);
    }

    public boolean isGroupsSynced() {
        return preferences.getBoolean("groups_synced", false);
    }

    public void setGroupsSynced(boolean synced) {
        // apply() writes to disk in the background, but the next read already sees the new value.
        preferences.edit().putBoolean("groups_synced", synced).apply();
    }

    public boolean isContactsSynced() {
        return preferences.getBoolean("contacts_synced", false);
    }

    public void setContactsSynced(boolean synced) {
        preferences.edit().putBoolean("contacts_synced", synced).apply();
    }

    public boolean isAutoSyncEnabled() {
        return preferences.getBoolean("auto_sync", false);
    }
}

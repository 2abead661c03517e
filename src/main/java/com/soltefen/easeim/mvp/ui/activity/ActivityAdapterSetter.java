/*
 * Lets code outside InviteMessageListActivity replace its inviteAdapter field directly, with no
 * refresh of the list.
 */
package com.soltefen.easeim.mvp.ui.activity;

import com.soltefen.easeim.mvp.ui.adapter.InviteMessageListAdapter;

public final class ActivityAdapterSetter {
    public static void setAdapter(InviteMessageListActivity activity, InviteMessageListAdapter adapter) {
        activity.inviteAdapter = adapter;
    }
}

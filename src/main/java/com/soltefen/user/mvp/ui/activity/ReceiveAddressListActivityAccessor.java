/*
 * Static setter that puts a ReceiveAddressAdapter into a ReceiveAddressListActivity's adapter
 * field from outside the activity.
 */
package com.soltefen.user.mvp.ui.activity;

import com.soltefen.user.mvp.ui.adapter.ReceiveAddressAdapter;

public final class ReceiveAddressListActivityAccessor {

  public static void setAdapter(ReceiveAddressListActivity receiveAddressListActivity, ReceiveAddressAdapter adapter) {
    receiveAddressListActivity.adapter = adapter;
  }
}

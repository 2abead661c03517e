/*
 * View contract for a friend list that shows VipCardBean items and exposes its host Activity to
 * whoever drives it.
 */
package com.soltefen.user.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.VipCardBean;

import java.util.List;

public interface FriendListContract {
    interface FriendListView extends IView {

        void showFriends(List<VipCardBean> list);

        Activity getActivity();
    }
}

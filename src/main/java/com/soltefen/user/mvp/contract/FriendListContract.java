package com.soltefen.user.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.c_2;
import com.soltefen.user.mvp.model.entity.FriendBean;

import java.util.List;

/**
 * The friend list screen also exposes its Activity to callers.
 */
public interface FriendListContract {
    interface FriendListView extends c_2 {

        void showFriends(List<FriendBean> list);

        Activity getActivity();
    }
}

package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.c_2;

import me.jessyan.armscomponent.commonsdk.entity.ShareFriendBean;

/**
 * The share screen receives a single bean holding all of its share data.
 */
public interface ShareFriendContract {
    interface ShareFriendView extends c_2 {

        void showShareFriend(ShareFriendBean shareFriendBean);
    }
}

/*
 * View contract with a single callback that receives one ShareFriendBean.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

import me.jessyan.armscomponent.commonsdk.entity.ShareFriendBean;

public interface ShareFriendContract {
    interface ShareFriendView extends IView {

        void showShareFriend(ShareFriendBean shareFriendBean);
    }
}

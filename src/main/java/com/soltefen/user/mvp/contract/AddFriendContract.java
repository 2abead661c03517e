/*
 * View callback a presenter calls once a friend request has been added.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface AddFriendContract {
    interface AddFriendView extends IView {
        void onAddSuccess();
    }
}

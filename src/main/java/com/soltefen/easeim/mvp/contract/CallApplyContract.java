/*
 * Defines what a call-apply screen exposes to its presenter: error text, gift lists, user info and
 * profile, call-apply and contact results, group key/value updates and details, empty-state
 * toggles, and resetting or refreshing the call state.
 */
package com.soltefen.easeim.mvp.contract;

import java.util.List;

import com.jess.arms.mvp.IView;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;

import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public interface CallApplyContract {

    interface CallApplyView extends IView {
        void showErrorMessage(String message);

        void showGiftList(List<GiftBean> gifts);

        void showUserInfo(UserBean user);

        void showUserProfile(UserBean user);

        /**
         * The view gets the user id, an int status, the CallApplyInfo and a message together, so
         * it can branch on status without keeping earlier state.
         */
        void showCallApplyResult(String userId, int status, CallApplyInfo callApplyInfo, String message);

        void showContactResult(String userId, String message);

        void showGroupResult(String groupId, String key, String value);

        void showGroupDetail(ChatRoomInfo chatRoomInfo);

        void showEmptyState();

        void hideEmptyState();

        void resetCallState();

        void refreshCallState();
    }
}

/*
 * Lets a presenter show a group's ChatRoomInfo on the view and then report whether an operation
 * succeeded or failed.
 */
package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;

public interface GroupOperationContract {

    interface GroupOperationView extends IView {
        void showGroupOperation(ChatRoomInfo chatRoomInfo);

        void onOperationSuccess();

        void onOperationFailed();
    }
}

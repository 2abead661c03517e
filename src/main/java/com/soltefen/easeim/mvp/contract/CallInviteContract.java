/*
 * Pairs a call-invite view, which shows an invite from its status, CallApplyInfo and group id or
 * dismisses it, with a model interface that adds nothing to IModel.
 */
package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;

public interface CallInviteContract {

    interface CallInviteView extends IView {
        void showCallInvite(int status, CallApplyInfo callInfo, String groupId);

        void dismissCallInvite();
    }

    interface CallInviteModel extends IModel {
    }
}

/*
 * View side of joining an activity. It is told when the sign-up succeeds.
 */
package com.soltefen.active.mvp.contract;

import com.jess.arms.mvp.IView;

public interface JoinActiveContract {

    interface View extends IView {

        void onJoinSuccess();
    }
}

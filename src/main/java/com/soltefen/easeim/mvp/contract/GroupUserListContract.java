package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IView;

public interface GroupUserListContract {

    interface GroupUserListView extends IView {
        /** The member list changed (a member deleted, a sofa set). */
        void setResultOk();
    }
}

package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IView;

public interface InviteMessageListContract {

    interface InviteMessageListView extends IView {
        /** Ends the pull-to-refresh / load-more gesture. */
        void stopLoading();
    }
}

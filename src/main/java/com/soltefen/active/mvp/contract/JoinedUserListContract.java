/*
 * View side of the joined-user list: paging indicators, an empty state and an end-of-data signal.
 */
package com.soltefen.active.mvp.contract;

import com.jess.arms.mvp.IView;

public interface JoinedUserListContract {

    interface View extends IView {

        void showNoMoreData();

        void finishRefresh();

        void finishLoadMore();

        void showEmptyView();
    }
}

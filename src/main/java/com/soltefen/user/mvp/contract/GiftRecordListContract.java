/*
 * Gift-record list view hooks that end a refresh, end a load-more, end a load-more when there are
 * no further pages, and show the empty state.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface GiftRecordListContract {
    interface View extends IView {
        void finishRefresh();

        void finishLoadMore();

        void finishLoadMoreWithNoMoreData();

        void showEmpty();
    }
}

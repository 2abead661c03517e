/*
 * Balance-log view hooks that end a refresh, end a load-more or show the empty state.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface BalanceListContract {
    interface View extends IView {
        void finishRefresh();

        void finishLoadMore();

        void showEmpty();
    }
}

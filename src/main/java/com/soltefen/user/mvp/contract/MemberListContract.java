/*
 * Member list view hooks that end a refresh or a load-more and show the empty state;
 * MemberGridsView reuses them.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface MemberListContract {
    interface MemberListView extends IView {
        void finishRefresh();

        void finishLoadMore();

        void showEmpty();
    }
}

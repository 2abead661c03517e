/*
 * View side of an activity list. Its presenter stops the list's indicators and flags an empty
 * first page.
 */
package com.soltefen.active.mvp.contract;

import com.jess.arms.mvp.IView;

public interface ActiveListContract {

    interface ActiveListView extends IView {

        void finishRefresh();

        void finishLoadMore();

        void showEmptyView();
    }
}

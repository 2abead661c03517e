/*
 * Callbacks NewsListPresenter uses to stop the refresh and load-more indicators and to show the
 * empty page.
 */
package com.soltefen.news.mvp.contract;

import com.jess.arms.mvp.IView;

public interface NewsListContract {

    interface View extends IView {

        void finishRefresh();

        void finishLoadMore();

        void showEmptyView();
    }
}

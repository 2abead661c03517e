/*
 * Member search view hooks that show the empty view and mark a search as finished.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface SearchMemberContract {
    interface SearchMemberView extends IView {
        void showEmptyView();

        void onSearchFinished();
    }
}

/*
 * Team view hooks that show the empty state and end a refresh.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface MyTeamContract {
    interface MyTeamView extends IView {
        void showEmpty();

        void finishRefresh();
    }
}

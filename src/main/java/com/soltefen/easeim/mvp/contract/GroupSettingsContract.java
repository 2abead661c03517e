/*
 * Declares argument-free callbacks for showing, refreshing, resetting and hiding the
 * group-settings view.
 */
package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IView;

public interface GroupSettingsContract {

    interface GroupSettingsView extends IView {
        void showGroupSettings();

        void refreshGroupSettings();

        void resetGroupSettings();

        void hideGroupSettings();
    }
}

/*
 * Declares a chat-settings view type that adds no methods to IView.
 */
package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IView;

public interface ChatSettingsContract {

    interface ChatSettingsView extends IView {

    }
}

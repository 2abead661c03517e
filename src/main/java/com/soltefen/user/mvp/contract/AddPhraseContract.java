/*
 * View callback that reports a saved phrase with its id and text.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface AddPhraseContract {
    interface AddPhraseView extends IView {
        void onPhraseAdded(Long id, String content);
    }
}

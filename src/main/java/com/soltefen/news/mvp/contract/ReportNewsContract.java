/*
 * View contract for reporting a post. An implementation writes only onSubmitSuccess and the IView
 * methods, and the defaults forward the presenter's calls to them.
 */
package com.soltefen.news.mvp.contract;

import com.jess.arms.mvp.IView;

public interface ReportNewsContract {

    interface View extends IView {

        void onSubmitSuccess();

        // The presenter's names for showMessage and onSubmitSuccess.

        default void showError(String message) {
            showMessage(message);
        }

        default void showSubmitSuccess() {
            onSubmitSuccess();
        }
    }

    interface ReportNewsView extends View {
    }
}

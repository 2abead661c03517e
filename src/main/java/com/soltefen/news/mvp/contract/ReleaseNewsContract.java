/*
 * View contract for publishing a post. An implementation writes only showReleaseTypeDialog,
 * onSubmitSuccess, updateLoadingTitle and the IView methods; the default methods forward the
 * presenter's calls to them.
 */
package com.soltefen.news.mvp.contract;

import com.jess.arms.mvp.IView;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.ReleaseTypeBean;

public interface ReleaseNewsContract {

    interface View extends IView {

        void showReleaseTypeDialog(List<ReleaseTypeBean> list);

        void onSubmitSuccess();

        void updateLoadingTitle(String title);

        // The presenter's names for the calls above.

        default void showError(String message) {
            showMessage(message);
        }

        default void showProgress(String text) {
            updateLoadingTitle(text);
        }

        default void showPublishSuccess() {
            onSubmitSuccess();
        }

        default void showReleaseTypes(List<ReleaseTypeBean> list) {
            showReleaseTypeDialog(list);
        }
    }

    /**
     * Adds nothing to View, so any implementation of View fits it.
     */
    interface ReleaseNewsView extends View {
    }
}

/*
 * View side of the video viewer. It receives the addresses of one user's sign-up videos.
 */
package com.soltefen.active.mvp.contract;

import com.jess.arms.mvp.IView;

import java.util.List;

public interface ViewVideosContract {

    interface View extends IView {

        void showVideos(List<String> videos);
    }
}

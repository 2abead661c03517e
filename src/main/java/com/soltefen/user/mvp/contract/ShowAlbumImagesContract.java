/*
 * View hook that marks the album-images screen's result as OK.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface ShowAlbumImagesContract {
    interface ShowAlbumImagesView extends IView {
        void setResultOk();
    }
}

/*
 * Marker view contract for the big image screen; it adds nothing to IView.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface BigImageContract {
    interface BigImageView extends IView {
    }
}

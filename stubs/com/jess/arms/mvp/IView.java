package com.jess.arms.mvp;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Replacement for MVPArms' IView: what a presenter may ask of its screen.
 */
public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    /** Closes the screen; an Activity finishes itself. */
    default void killMyself() {
        if (this instanceof Activity) {
            ((Activity) this).finish();
        }
    }
}

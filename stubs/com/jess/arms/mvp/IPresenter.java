package com.jess.arms.mvp;

/**
 * Replacement for MVPArms' IPresenter: a screen's presenter.
 */
public interface IPresenter {

    void onStart();

    void onDestroy();
}

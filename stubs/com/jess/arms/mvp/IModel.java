package com.jess.arms.mvp;

/**
 * Replacement for MVPArms' IModel: a screen's data layer.
 */
public interface IModel {

    void onDestroy();
}

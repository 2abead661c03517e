/*
 * View contract whose single callback receives a VersionEntity.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

/**
 * ================================================
 * 版本管理
 *
 * ================================================
 */
public interface VersionContract {

    interface VersionView extends IView {

        void showVersion(VersionEntity version);
    }
}

package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.c_2;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

/**
 * ================================================
 * 版本管理
 *
 * ================================================
 */
public interface VersionContract {

    /**
     * View side of version checking; it only receives the version entity to display.
     */
    interface VersionView extends c_2 {

        void showVersion(VersionEntity version);
    }
}

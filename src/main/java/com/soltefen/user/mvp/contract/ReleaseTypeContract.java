package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.c_2;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.ReleaseTypeBean;

public interface ReleaseTypeContract {
    /**
     * Loading state is driven separately from list delivery.
     */
    interface ReleaseTypeView extends c_2 {
        void showReleaseTypes(List<ReleaseTypeBean> list);

        void showLoading();

        void hideLoading();
    }
}

/*
 * View side of the activities tab: its presenter hands it the banner list on success.
 */
package com.soltefen.active.mvp.contract;

import com.jess.arms.mvp.IView;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.HomeGongGao;

public interface ActiveContract {

    interface ActiveView extends IView {

        void showBanner(List<HomeGongGao> data);
    }
}

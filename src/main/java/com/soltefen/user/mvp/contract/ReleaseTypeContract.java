/*
 * View contract for a list of release types, with separate callbacks for loading, pull-to-refresh
 * end and load-more end.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.ReleaseTypeBean;

public interface ReleaseTypeContract {
    interface ReleaseTypeView extends IView {
        void showReleaseTypes(List<ReleaseTypeBean> list);

        void showLoading();

        void hideLoading();

        void finishRefresh();

        void finishLoadMore();
    }
}

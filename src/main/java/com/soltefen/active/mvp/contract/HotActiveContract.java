/*
 * View side of the hot list: it is given the fetched themes to offer in its theme dialog.
 */
package com.soltefen.active.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.active.mvp.model.entity.ThemeBean;

import java.util.List;

public interface HotActiveContract {

    interface HotActiveView extends IView {

        void showThemeDialog(List<ThemeBean> themes);
    }
}

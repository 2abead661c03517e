/*
 * Pairs a model interface with no members, which SystemNoticeModel implements, with a view that
 * shows lists of SystemNotice along with an isRefresh flag, shows an empty state, and marks
 * notices read.
 */
package com.soltefen.easeim.mvp.contract;

import java.util.List;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.soltefen.easeim.mvp.model.member.SystemNotice;

public interface SystemNoticeContract {

    interface SystemNoticeModel2 extends IModel {
    }

    interface SystemNoticeView extends IView {

        void showSystemNotices(List<SystemNotice> systemNotice, boolean isRefresh);

        void showNoticeEmpty();

        void markNoticesRead();
    }
}

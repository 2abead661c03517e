/*
 * Declares one callback through which a presenter hands a ChatRoomInfo group detail to the view.
 */
package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;

public interface GroupDetailContract {

    interface GroupDetailView extends IView {
        void showGroupDetail(ChatRoomInfo chatRoomInfo);
    }
}

/*
 * Declares how a presenter hands a list of UserBean, and a MediaSettingBean such as
 * FateMatchModel.getFateMatchResult returns, to the user-list view.
 */
package com.soltefen.easeim.mvp.contract;

import java.util.List;

import com.jess.arms.mvp.IView;
import com.soltefen.easeim.mvp.model.member.MediaSettingBean;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public interface UserListContract {

    interface UserListView extends IView {
        void showUserList(List<UserBean> userList);

        void showFateMatchResult(MediaSettingBean media);
    }
}

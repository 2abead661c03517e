/*
 * View contract for a user-info screen. It shows UsefulExpressionBean lists through showList and
 * showMoreList, a UserBean, a status code, an int count, messages, a service URL, and loading and
 * refresh endings.
 */
package com.soltefen.user.mvp.contract;

import java.util.List;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.UsefulExpressionBean;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public interface UserInfoContract {
    interface UserInfoView extends IView {

        void showList(List<UsefulExpressionBean> list);

        void showUser(UserBean t);

        void showStatus(int code);

        void showMoreList(List<UsefulExpressionBean> list);

        void showMessage(String msg);

        void showCount(int payMessage);

        void hideLoading();

        void showServiceUrl(String url);

        void finishRefresh();
    }
}

/*
 * Pairs a model interface that adds nothing beyond IModel with the view callbacks for showing a
 * user, stopping loading and reporting a finished update.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public interface PersonalInfoContract {
    interface PersonalInfoModelInterface extends IModel {

    }

    interface PersonalInfoView extends IView {
        void showUser(UserBean t);

        void hideLoading();

        void onUpdateSuccess();
    }
}

package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c_2;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

/**
 * The model interface adds nothing beyond its base.
 */
public interface PersonalInfoContract {
    interface PersonalInfoModelInterface extends a_2 {

    }

    interface PersonalInfoView extends c_2 {
        void showUser(UserBean t);

        void hideLoading();
    }
}

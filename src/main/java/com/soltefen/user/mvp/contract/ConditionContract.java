package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.c_2;
import com.soltefen.user.mvp.model.entity.StickUserBean;

import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;

public interface ConditionContract {
    interface ConditionView extends c_2 {

        /**
         * The detail view is shown and hidden separately from the condition data.
         */
        void showCondition(TargetConditionsInfo t);

        void showDetail(StickUserBean t);

        void hideDetail();
    }
}

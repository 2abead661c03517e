/*
 * View contract for a condition screen. It shows a TargetConditionsInfo, and it shows or hides one
 * StickUserBean's detail.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.StickUserBean;

import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;

public interface ConditionContract {
    interface ConditionView extends IView {

        void showCondition(TargetConditionsInfo t);

        void showDetail(StickUserBean t);

        void hideDetail();
    }
}

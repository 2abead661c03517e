/*
 * View contract for a target-condition screen. It shows one TargetConditionsInfo and can show or
 * hide the nested province, city and county lists used to pick areas.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonsdk.entity.ProvinceEntity;
import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;

public interface TargetConditionContract {
    interface TargetConditionView extends IView {

        void showCondition(TargetConditionsInfo t);

        void showAreas(ArrayList<ProvinceEntity> province, ArrayList<ArrayList<String>> city, ArrayList<ArrayList<ArrayList<String>>> county);

        void hideAreas();
    }
}

/*
 * View contract for editing target areas and conditions. It takes the nested province, city and
 * county lists and a TargetConditionsInfo, and it reports messages, loading, empty state and a
 * successful modify.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonsdk.entity.ProvinceEntity;
import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;

public interface TargetAreaContract {
    interface TargetAreaView extends IView {

        void showAreas(ArrayList<ProvinceEntity> province, ArrayList<ArrayList<String>> city, ArrayList<ArrayList<ArrayList<String>>> county);

        void showCondition(TargetConditionsInfo targetConditionsInfo);

        void showMessage(String msg);

        void hideLoading();

        void showEmpty();

        void hideEmpty();

        void onModifySuccess();

        /**
         * This default and showResult below do nothing, so only views that upload images or show a
         * result string override them.
         */
        default void onImageUploaded(String url) {
        }

        default void showResult(String result) {
        }
    }
}

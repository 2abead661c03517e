/*
 * Declares the view side of an area picker. The view receives provinces, cities grouped per
 * province and counties grouped per city as nested lists, or is told to hide the picker.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonsdk.entity.ProvinceEntity;

public interface AreaContract {
    interface AreaView extends IView {

        void showAreas(ArrayList<ProvinceEntity> province, ArrayList<ArrayList<String>> city, ArrayList<ArrayList<ArrayList<String>>> county);

        void hideAreas();
    }
}

/*
 * Models one province read from province.json with Gson and feeds it to a picker view.
 * getPickerViewText gives the text the picker shows for the province, while getCityList and each
 * CityBean's getArea give the nested cities and their district names.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the asset province.json, [{"name": .., "city": [{"name": .., "area": [..]}]}],
 * with its cities and each city's districts.
 */
public class ProvinceEntity implements IPickerViewData, Serializable {

    private String name;
    /**
     * Gson fills cityList from the JSON key "city"; without this annotation it would look for a
     * key named "cityList".
     */
    @SerializedName("city")
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean implements Serializable {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}

/*
 * A picker option with getters only: the picker shows name through getPickerViewText, id
 * identifies the choice, and Serializable lets it travel in a Bundle.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;

/**
 * An appearance choice of the target conditions.
 */
public class AppearanceBean implements IPickerViewData, Serializable {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}

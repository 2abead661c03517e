package me.jessyan.armscomponent.commonsdk.entity;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;

/**
 * An appointment method (way to meet) of the target conditions.
 */
public class AppointmentMethodBean implements IPickerViewData, Serializable {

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

/*
 * Holds filter options that Gson parses from a JSON object, with the "sex" key mapped to
 * userSexBeans and "engagement" to appointmentMethodBeans; a key absent from the JSON leaves its
 * list null.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TargetConditionsInfo implements Serializable {
    /**
     * 性别
     */
    @SerializedName("sex")
    private List<UserSexBean> userSexBeans;
    /**
     * 约会方式
     */
    @SerializedName("engagement")
    private List<AppointmentMethodBean> appointmentMethodBeans;

    public List<UserSexBean> getUserSexBeans() {
        return userSexBeans;
    }

    public void setUserSexBeans(List<UserSexBean> userSexBeans) {
        this.userSexBeans = userSexBeans;
    }

    public List<AppointmentMethodBean> getAppointmentMethodBeans() {
        return appointmentMethodBeans;
    }

    public void setAppointmentMethodBeans(List<AppointmentMethodBean> appointmentMethodBeans) {
        this.appointmentMethodBeans = appointmentMethodBeans;
    }
}

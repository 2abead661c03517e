/*
 * Declares the callbacks a presenter uses to give the appointment view its list of appointment
 * methods and a GroupInfo detail, or to ask it to refresh.
 */
package com.soltefen.easeim.mvp.contract;

import java.util.List;

import com.jess.arms.mvp.IView;
import com.soltefen.easeim.mvp.model.member.GroupInfo;

import me.jessyan.armscomponent.commonsdk.entity.AppointmentMethodBean;

public interface AppointmentContract {

    interface AppointmentView extends IView {
        void showAppointmentMethods(List<AppointmentMethodBean> methods);

        void showAppointmentDetail(GroupInfo appointmentDetail);

        void refreshAppointments();
    }
}

/*
 * Declares a view interface and a model interface, neither adding members; VideoCallBetaModel
 * implements the model one.
 */
package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface VideoCallBetaContract {

    interface VideoCallBetaView extends IView {
    }

    interface VideoCallBetaModel extends IModel {
    }


}

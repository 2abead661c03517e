/*
 * Declares a view interface and a model interface with no members of their own; VoiceCallBetaModel
 * implements the model one.
 */
package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface VoiceCallBetaContract {

    interface VoiceCallBetaView extends IView {

    }

    interface VoiceCallBetaModel extends IModel {
    }


}

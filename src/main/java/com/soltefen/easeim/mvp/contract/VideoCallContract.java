/*
 * Declares call-screen callbacks for showing an int status, setting camera state and microphone
 * mute, switching camera, and ending, pausing or resuming the call.
 */
package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IView;

public interface VideoCallContract {

    interface VideoCallView extends IView {
        void showCallStatus(int  msg);

        void setCameraState(int  cameraState);

        void setMicrophoneMuted(boolean  isMuted);

        void switchCamera();

        void endCall();

        void resumeCall();

        void pauseCall();
    }
}

package me.jessyan.armscomponent.commonsdk.utils.helper;

import android.content.Context;

import com.faceunity.nama.OnFaceUnityControlListener;

/**
 * Beauty for the local camera of a video call: keeps what the beauty panel sets, follows camera
 * switches, and is active from the call's connection until release().
 */
public class CallHelper implements OnFaceUnityControlListener {

    private float blurLevel;
    private boolean frontCamera = true;
    private boolean active;

    public CallHelper(Context context) {
    }

    public OnFaceUnityControlListener getFaceUnityListener() {
        return this;
    }

    @Override
    public void onBlurLevelSelected(float level) {
        blurLevel = level;
    }

    public void onCameraSwitch() {
        frontCamera = !frontCamera;
    }

    public void onCallConnected() {
        active = true;
    }

    /** May run several times for one call. */
    public void release() {
        active = false;
    }
}

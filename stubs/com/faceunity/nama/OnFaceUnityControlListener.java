package com.faceunity.nama;

/** Stand-in for the beauty library's control listener: what the beauty panel sets. */
public interface OnFaceUnityControlListener {

    /** Skin smoothing, 0 (off) to 1. */
    void onBlurLevelSelected(float level);
}

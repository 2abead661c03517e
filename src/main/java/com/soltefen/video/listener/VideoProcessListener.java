package com.soltefen.video.listener;

/**
 * Hears how a video compression goes: onStart, then onProgress while it runs, then onSuccess with
 * the compressed file, or onFailure, or onCancel; onFinish comes last in every case.
 */
public interface VideoProcessListener {

    void onStart();

    /**
     * progress in percent; estimatedRemainingMillis is a guess from the time spent so far.
     */
    void onProgress(int progress, long estimatedRemainingMillis);

    void onSuccess(String compressedPath);

    void onFailure(String errorMsg);

    void onCancel();

    void onFinish();
}

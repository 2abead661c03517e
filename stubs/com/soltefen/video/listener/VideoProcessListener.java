// Stand-in for the app's video module (com.soltefen.video): what a video job reports.
package com.soltefen.video.listener;

public interface VideoProcessListener {
    void onStart();

    void onProgress(int progress, long eta);

    void onSuccess(String outPath);

    void onFinish();

    void onFailure(String message);

    void onCancel();
}

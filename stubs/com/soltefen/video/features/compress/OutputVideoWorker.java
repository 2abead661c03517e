// Stand-in for the app's video module (com.soltefen.video), a video transcoder that can't run here:
// compress reports at once, on the caller's thread, and hands back the file unchanged.
package com.soltefen.video.features.compress;

import com.soltefen.video.listener.VideoProcessListener;

public final class OutputVideoWorker {

    private OutputVideoWorker() {
    }

    public static void compress(String path, VideoProcessListener listener) {
        listener.onStart();
        listener.onSuccess(path);
        listener.onFinish();
    }
}

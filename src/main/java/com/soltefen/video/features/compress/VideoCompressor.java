package com.soltefen.video.features.compress;

import com.soltefen.video.callback.VideoCompressListener;

/**
 * Compresses a video into a smaller MP4; see OutputVideoWorker.
 */
public final class VideoCompressor {

    private VideoCompressor() {
    }

    public static void compress(String path, VideoCompressListener listener) {
        OutputVideoWorker.compress(path, listener);
    }
}

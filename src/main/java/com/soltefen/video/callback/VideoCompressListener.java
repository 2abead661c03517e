package com.soltefen.video.callback;

import com.soltefen.video.listener.VideoProcessListener;

/**
 * The listener VideoCompressor takes: the same calls as VideoProcessListener.
 */
public interface VideoCompressListener extends VideoProcessListener {
}

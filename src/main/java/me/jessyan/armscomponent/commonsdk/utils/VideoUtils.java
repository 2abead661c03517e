/*
 * Reads a video file's duration metadata with MediaMetadataRetriever and returns it in whole
 * seconds. The retriever is released on every path.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.media.MediaMetadataRetriever;

/**
 * Reads a video file's length.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    /**
     * The length in whole seconds, 0 when it can't be read.
     */
    public static int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is a count of milliseconds as text, so "65500" becomes 65. A
            // non-numeric value throws NumberFormatException, which the catch below takes as a
            // RuntimeException.
            return duration == null ? 0 : (int) (Long.parseLong(duration) / 1000L);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release can throw too; that is swallowed so the value from the try or the catch
                // is still returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

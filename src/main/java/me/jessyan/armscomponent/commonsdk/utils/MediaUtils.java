/*
 * Decides whether a path names a video by matching its lower-cased end against a fixed list of
 * extensions; anything else, including null, counts as not a video.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import java.util.Locale;

/**
 * Tells a video file from an image by its file name extension.
 */
public final class MediaUtils {

    private static final String[] VIDEO_EXTENSIONS = {
            ".mp4", ".3gp", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".rmvb", ".webm", ".m4v", ".ts", ".mpeg", ".mpg"
    };

    private MediaUtils() {
    }

    public static boolean isVideoType(String path) {
        if (path == null) {
            return false;
        }
        // Locale.US keeps the lowering the same on every device locale, so "CLIP.MP4" matches
        // ".mp4".
        String lower = path.toLowerCase(Locale.US);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}

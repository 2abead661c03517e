/*
 * Splits milliseconds into hours, minutes and seconds and pads each to two digits; negative input
 * is shown as "00:00".
 */
package me.jessyan.armscomponent.commonsdk.utils;

import java.util.Locale;

/**
 * A duration as "mm:ss", or "HH:mm:ss" from one hour on.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long millis) {
        // Sub-second parts are dropped. 3 723 999 ms gives 3723 s, so 1 hour, 2 minutes and 3
        // seconds, shown as "01:02:03".
        long totalSeconds = Math.max(0L, millis / 1000L);
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}

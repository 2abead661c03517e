package me.jessyan.armscomponent.commonsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A repeating tick on the main thread. The callback gets the number of ticks before this one
 * (0, 1, 2, ...), so the call timer shows (n + 1) intervals.
 */
public class CountDownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickTask;

    public interface TimerCallback {
        void onTick(long millisUntilFinished);
    }

    /**
     * Starts ticking every intervalMillis; a running timer is replaced.
     */
    public void start(final long intervalMillis, final TimerCallback callback) {
        cancel();
        final long startTime = SystemClock.uptimeMillis();
        tickTask = new Runnable() {
            private long count;

            @Override
            public void run() {
                callback.onTick(count++);
                if (tickTask == this) {
                    // at fixed times from the start, so the ticks do not drift
                    handler.postAtTime(this, startTime + (count + 1) * intervalMillis);
                }
            }
        };
        handler.postAtTime(tickTask, startTime + intervalMillis);
    }

    public void cancel() {
        if (tickTask != null) {
            handler.removeCallbacks(tickTask);
            tickTask = null;
        }
    }
}

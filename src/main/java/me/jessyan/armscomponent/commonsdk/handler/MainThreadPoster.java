/*
 * Lets any implementer post Runnables to the main-thread Handler, passing itself as the token, so
 * removeAllCallbacks clears only the tasks posted through that same instance.
 */
package me.jessyan.armscomponent.commonsdk.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 在主线程投递任务，以实现者作为 token
 */
public interface MainThreadPoster {

    Handler mainHandler = new Handler(Looper.getMainLooper());

    default boolean postDelayed(Runnable task, long delayMillis) {
        // A negative delay is clamped to 0, so a delay of -5 posts the task at the current uptime,
        // to run as soon as possible.
        long realDelay = delayMillis < 0L ? 0L : delayMillis;
        return this.postAtTime(task, SystemClock.uptimeMillis() + realDelay);
    }

    default boolean postAtTime(Runnable task, long timeMillis) {
        return mainHandler.postAtTime(task, this, timeMillis);
    }

    default void removeCallbacks(Runnable task) {
        mainHandler.removeCallbacks(task, this);
    }

    default void removeAllCallbacks() {
        mainHandler.removeCallbacksAndMessages(this);
    }
}

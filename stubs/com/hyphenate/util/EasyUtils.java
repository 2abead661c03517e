package com.hyphenate.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Stand-in for the IM SDK's app helper: counts the app's live activities (tracked from EMClient.init). */
public class EasyUtils {
    private static Application tracked;
    private static int liveActivities;

    /** Starts counting created-and-not-destroyed activities of the app (once per Application). */
    public static synchronized void track(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || app == tracked) {
            return;
        }
        tracked = (Application) app;
        liveActivities = 0;
        tracked.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                change(1);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                change(-1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private static synchronized void change(int delta) {
        liveActivities = Math.max(0, liveActivities + delta);
    }

    /** True when the app has just one live activity (the caller). */
    public static synchronized boolean isSingleActivity(Context context) {
        return liveActivities <= 1;
    }
}

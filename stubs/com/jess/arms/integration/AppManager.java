/*
 * Lists, in one process-wide instance, the activities created and not yet destroyed, fed by
 * callbacks that init registers on the Application, moving them on a second call. An activity is
 * never listed twice, and getTopActivity returns the newest.
 */
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for MVPArms' AppManager: the stack of live activities, kept by its own activity
 * lifecycle callbacks on the Application.
 */
public final class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> mActivities = new ArrayList<>();
    private Application mApplication;

    private AppManager() {
    }

    @NonNull
    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /** Starts tracking the activities of this application (called once at start-up). */
    public void init(@NonNull Application application) {
        synchronized (mActivities) {
            mActivities.clear();
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Nullable
    public Application getApplication() {
        return mApplication;
    }

    /** The most recently created activity that is not destroyed yet. */
    @Nullable
    public Activity getTopActivity() {
        synchronized (mActivities) {
            return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        synchronized (mActivities) {
            mActivities.remove(activity);
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }
}

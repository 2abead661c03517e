package com.soltefen.user.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.squareup.leakcanary.LeakCanary;

/**
 * ================================================
 * {@link AppLifecycles} 的实现类
 * <p>
 *
 * ================================================
 */
public class AppLifecycle implements AppLifecycles {

    /**
     * Intentionally empty; nothing runs before the application object is attached.
     */
    @Override
    public void attachBaseContext(@NonNull Context base) {
    }

    @Override
    public void onCreate(@NonNull Application application) {
        // Any setup added to this method must go after this check. Otherwise it also runs inside
        // the LeakCanary heap-analysis process.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }
}

package com.soltefen.user.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.a.e_2;
import com.squareup.leakcanary.LeakCanary;

/**
 * ================================================
 * {@link e_2} 的实现类
 * <p>
 *
 * ================================================
 */
public class AppLifecycle implements e_2 {

    /**
     * Intentionally empty; nothing runs before the application object is attached.
     */
    @Override
    public void a(@NonNull Context base) {
    }

    @Override
    public void a(@NonNull Application application) {
        // Any setup added to this method must go after this check. Otherwise it also runs inside
        // the LeakCanary heap-analysis process.
        if (LeakCanary.isInAnalyzerProcess(application)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
    }

    @Override
    public void b(@NonNull Application application) {

    }
}

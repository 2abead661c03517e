package com.jess.arms.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import org.simple.eventbus.EventBus;

/**
 * Replacement for MVPArms' BaseService: a Service that is on the EventBus while alive and runs
 * init() when created.
 */
public abstract class BaseService extends Service {

    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Whether this service receives EventBus events (its {@code @Subscriber} methods). */
    public boolean useEventBus() {
        return true;
    }

    public abstract void init();
}

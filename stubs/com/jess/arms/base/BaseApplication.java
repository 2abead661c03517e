/*
 * Passes attach, create and terminate callbacks to an AppDelegate made in attachBaseContext and
 * serves the AppComponent it builds in onCreate.
 */
package com.jess.arms.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.di.component.AppComponent;

/**
 * Replacement for MVPArms' BaseApplication: the Application named in the manifest. It hands its
 * start-up to AppDelegate (ConfigModules from the manifest, AppLifecycles, AppComponent).
 */
public class BaseApplication extends Application implements App {

    private AppDelegate mAppDelegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mAppDelegate = new AppDelegate(base);
        mAppDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppDelegate.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mAppDelegate.onTerminate(this);
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        if (mAppDelegate == null || mAppDelegate.getAppComponent() == null) {
            throw new IllegalStateException("AppComponent is not built yet: Application.onCreate has not run");
        }
        return mAppDelegate.getAppComponent();
    }
}

/*
 * Registers the app's hooks with the framework through ConfigModule. Global options, activity
 * callbacks and fragment callbacks are left empty, so the framework keeps its own defaults for
 * them. Only the app-lifecycle hook adds anything: it adds an AppLifecycle to the list the
 * framework hands in.
 */
package com.soltefen.user.app;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.List;

/**
 * ================================================
 * app的全局配置信息在此配置
 * <p>
 *
 * ================================================
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {

    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> list) {

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> list) {

    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> list) {
        // This appends rather than replaces, so any lifecycles already in the same list are kept.
        list.add(new AppLifecycle());
    }
}

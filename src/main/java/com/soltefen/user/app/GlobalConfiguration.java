package com.soltefen.user.app;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jess.arms.di.b.n;
import com.jess.arms.integration.e_2;

import java.util.List;

/**
 * ================================================
 * app的全局配置信息在此配置
 * <p>
 *
 * ================================================
 */
public final class GlobalConfiguration implements e_2 {

    /**
     * Left empty, so nothing is added to the builder here.
     */
    @Override
    public void a(Context context, n.a_2 builder) {

    }

    /**
     * Left empty, so no activity lifecycle callbacks are registered from this module.
     */
    @Override
    public void b(Context context, List<Application.ActivityLifecycleCallbacks> list) {

    }

    /**
     * Left empty, so no fragment lifecycle callbacks are registered from this module.
     */
    @Override
    public void c(Context context, List<FragmentManager.FragmentLifecycleCallbacks> list) {

    }

    /**
     * Appends a new AppLifecycle on every call, so a second call would register it twice.
     */
    @Override
    public void a(Context context, List<com.jess.arms.base.a.e_2> list) {
        list.add(new AppLifecycle());
    }
}

package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens an ARouter path, with optional extras. "navigate" and "navigation" are the same call.
 */
public final class RouterUtils {

    private RouterUtils() {
    }

    public static void navigation(Context context, String path) {
        navigation(context, path, null);
    }

    public static void navigation(Context context, String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(context);
    }

    /**
     * Without a context ARouter starts the screen from the application (in a new task).
     */
    public static void navigationWithFlags(Context context, String path, Bundle bundle, int flags) {
        ARouter.getInstance().build(path).with(bundle).withFlags(flags).navigation(context);
    }

    public static void navigate(Context context, String path) {
        navigation(context, path, null);
    }

    public static void navigate(Context context, String path, Bundle bundle) {
        navigation(context, path, bundle);
    }
}

/*
 * Reads the app's display width in pixels from its resources, and its own version name from the
 * package manager.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * Screen width and the app's version name.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager can't find the app's own package, the version is reported as
            // an empty string.
            return "";
        }
    }
}

/*
 * Colours an activity's status bar, lays content beneath a transparent one, or switches its icons
 * between light and dark, all by changing window flags and the decor view's system UI visibility
 * bits. The three translucent methods are aliases of setTransparent, and setDarkText and
 * setDarkStatusIcon are aliases of setLightStatusBar.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, transparency and icon colour of a screen.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag would override the colour, and setStatusBarColor takes effect only
        // while the window draws the system bar background, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The content is laid out behind a transparent status bar.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // The existing visibility bits are OR-ed in, so a light status bar set earlier survives.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The transparent colour lets the content laid out under the bar show through.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    /**
     * light = true: a light status bar with dark icons and text.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing with AND-NOT leaves every other visibility bit as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setDarkText(Activity activity, boolean dark) {
        // Dark text means a light bar, so the flag passes straight through: true turns the icons
        // dark.
        setLightStatusBar(activity, dark);
    }

    public static void setDarkStatusIcon(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; 0 when no such resource is
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

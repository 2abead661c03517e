package me.jessyan.armscomponent.commonsdk.utils;

import android.app.Activity;
import android.content.Intent;

import com.gzfns.resultlib.ResultLauncher;

/**
 * Starts an activity for a result and hands the result (a com.gzfns.resultlib.bean.ResultBean:
 * resultCode and data) to a callback instead of the caller's onActivityResult.
 */
public final class ActivityResultHelper {

    private static final ActivityResultHelper INSTANCE = new ActivityResultHelper();

    public interface ResultCallback extends com.gzfns.resultlib.ResultCallback {
    }

    /**
     * The same callback under its other name.
     */
    public interface Callback extends ResultCallback {
    }

    private ActivityResultHelper() {
    }

    public static ActivityResultHelper getInstance() {
        return INSTANCE;
    }

    public void startForResult(Activity activity, Intent intent, ResultCallback callback) {
        ResultLauncher.startForResult(activity, intent, callback);
    }
}

// Replacement for the "resultlib" launcher: startForResult(activity, intent, callback) starts the
// intent from a headless fragment added to the activity and hands the result to the callback, so
// the caller needs no onActivityResult of its own.
package com.gzfns.resultlib;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.gzfns.resultlib.bean.ResultBean;

public final class ResultLauncher {

    private static final String TAG = "com.gzfns.resultlib.ResultLauncher";
    private static int nextRequestCode = 0x0100;

    private ResultLauncher() {
    }

    public static void startForResult(Activity activity, Intent intent, ResultCallback callback) {
        int requestCode = nextRequestCode();
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            SupportResultFragment fragment = (SupportResultFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new SupportResultFragment();
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            fragment.start(intent, requestCode, callback);
        } else {
            android.app.FragmentManager fm = activity.getFragmentManager();
            PlatformResultFragment fragment = (PlatformResultFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PlatformResultFragment();
                fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            fragment.start(intent, requestCode, callback);
        }
    }

    private static synchronized int nextRequestCode() {
        int code = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xFFFF ? 0x0100 : nextRequestCode + 1;
        return code;
    }

    /** Headless androidx fragment holding the pending callbacks. */
    public static class SupportResultFragment extends androidx.fragment.app.Fragment {
        private final SparseArray<ResultCallback> callbacks = new SparseArray<>();

        @SuppressWarnings("deprecation")
        void start(Intent intent, int requestCode, ResultCallback callback) {
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ResultCallback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onResult(new ResultBean(requestCode, resultCode, data));
            }
        }
    }

    /** Headless platform fragment for activities that are not FragmentActivity. */
    @SuppressWarnings("deprecation")
    public static class PlatformResultFragment extends android.app.Fragment {
        private final SparseArray<ResultCallback> callbacks = new SparseArray<>();

        void start(Intent intent, int requestCode, ResultCallback callback) {
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ResultCallback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onResult(new ResultBean(requestCode, resultCode, data));
            }
        }
    }
}

package me.jessyan.armscomponent.commonsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import me.jessyan.armscomponent.commonres.R;

/**
 * Fills the shared toolbar of a screen when it starts: it becomes the action bar (for the options
 * menu), an empty title TextView gets the activity's
 * title, and the back view closes the activity.
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        // A screen with the shared toolbar shows its options menu in it.
        View toolbar = activity.findViewById(R.id.public_toolbar);
        if (toolbar instanceof Toolbar && activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getSupportActionBar() == null) {
            ((AppCompatActivity) activity).setSupportActionBar((Toolbar) toolbar);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        View title = activity.findViewById(R.id.public_toolbar_title);
        // A title the screen wrote into the TextView itself is kept.
        if (title instanceof TextView && ((TextView) title).length() == 0 && activity.getTitle() != null) {
            ((TextView) title).setText(activity.getTitle());
        }
        View back = activity.findViewById(R.id.public_toolbar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

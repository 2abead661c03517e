package com.jess.arms.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

/**
 * Replacement for MVPArms' ArmsUtils: the framework's static helpers the app calls.
 */
public final class ArmsUtils {

    private ArmsUtils() {
    }

    /** The AppComponent of the Application behind this context (which must implement App). */
    @NonNull
    public static AppComponent obtainAppComponentFromContext(@NonNull Context context) {
        Context application = context.getApplicationContext();
        if (!(application instanceof App)) {
            throw new IllegalStateException("The Application must implement " + App.class.getName());
        }
        return ((App) application).getAppComponent();
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /** Starts the activity from the top activity, or from the Application in a new task when there is none. */
    public static void startActivity(Class<?> activityClass) {
        AppManager appManager = AppManager.getAppManager();
        Activity top = appManager.getTopActivity();
        if (top != null) {
            top.startActivity(new Intent(top, activityClass));
            return;
        }
        Application application = requireApplication(appManager);
        Intent intent = new Intent(application, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /** Shows the text in a Snackbar on the top activity, or as a Toast when there is none. */
    public static void snackbarText(String text) {
        AppManager appManager = AppManager.getAppManager();
        Activity top = appManager.getTopActivity();
        if (top != null && !top.isFinishing()) {
            Snackbar.make(top.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireApplication(appManager), text, Toast.LENGTH_SHORT).show();
        }
    }

    private static Application requireApplication(AppManager appManager) {
        Application application = appManager.getApplication();
        if (application == null) {
            throw new IllegalStateException("The framework is not started: AppManager has no Application");
        }
        return application;
    }
}

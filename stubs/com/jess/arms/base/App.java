package com.jess.arms.base;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

/**
 * Replacement for MVPArms' App: the Application that owns the framework's AppComponent.
 */
public interface App {

    @NonNull
    AppComponent getAppComponent();
}

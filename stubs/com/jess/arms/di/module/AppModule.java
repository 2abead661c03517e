package com.jess.arms.di.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;

/**
 * Replacement for MVPArms' AppModule: only its Gson hook, which the app passes to
 * GlobalConfigModule.Builder.gsonConfiguration.
 */
public final class AppModule {

    private AppModule() {
    }

    public interface GsonConfiguration {
        void configGson(@NonNull Context context, @NonNull GsonBuilder builder);
    }
}

package me.jessyan.retrofiturlmanager;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

/**
 * Replacement for RetrofitUrlManager: the app only hands it its OkHttpClient.Builder and never
 * sets a per-domain URL (no Domain-Name header anywhere), so it leaves the builder as it is.
 */
public final class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    @NonNull
    public OkHttpClient.Builder with(@NonNull OkHttpClient.Builder builder) {
        return builder;
    }
}

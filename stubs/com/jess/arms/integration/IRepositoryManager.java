package com.jess.arms.integration;

import androidx.annotation.NonNull;

/**
 * Replacement for MVPArms' IRepositoryManager: where models get their Retrofit services.
 */
public interface IRepositoryManager {

    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);
}

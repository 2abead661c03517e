/*
 * Only clear is forwarded here, and it throws without a strategy; MVPArms' ImageLoader also offers
 * loadImage.
 */
package com.jess.arms.http.imageloader;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Replacement for MVPArms' ImageLoader: hands image requests to the app's
 * BaseImageLoaderStrategy.
 */
public final class ImageLoader {

    private final BaseImageLoaderStrategy mStrategy;

    public ImageLoader(@Nullable BaseImageLoaderStrategy strategy) {
        mStrategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void clear(Context context, T config) {
        if (mStrategy == null) {
            throw new IllegalStateException("No image loader strategy: a ConfigModule must call GlobalConfigModule.Builder.imageLoaderStrategy");
        }
        mStrategy.clear(context, config);
    }
}

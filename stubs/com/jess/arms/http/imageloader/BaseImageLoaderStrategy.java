package com.jess.arms.http.imageloader;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Replacement for MVPArms' BaseImageLoaderStrategy: the image library the app plugs into
 * ImageLoader (GlobalConfigModule.Builder.imageLoaderStrategy).
 */
public interface BaseImageLoaderStrategy<T extends ImageConfig> {

    void loadImage(@Nullable Context ctx, @Nullable T config);

    void clear(@Nullable Context ctx, @Nullable T config);
}

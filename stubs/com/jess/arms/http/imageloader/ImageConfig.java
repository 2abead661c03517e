package com.jess.arms.http.imageloader;

import android.widget.ImageView;

/**
 * Replacement for MVPArms' ImageConfig: the base of the app's image-loading requests handed to a
 * BaseImageLoaderStrategy.
 */
public class ImageConfig {
    protected String url;
    protected ImageView imageView;
    protected int placeholder;
    protected int errorPic;

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorPic() {
        return errorPic;
    }
}

/*
 * Carries a url and the target ImageViews to GlideImageLoader. Instances are made only through
 * builder(), because the constructor is private.
 */
package me.jessyan.armscomponent.commonsdk.image.config;

import android.widget.ImageView;

/**
 * What GlideImageLoader loads (a url into the ImageViews) or clears (the ImageViews).
 */
public class ImageConfig extends com.jess.arms.http.imageloader.ImageConfig {

    private final ImageView[] imageViews;

    private ImageConfig(Builder builder) {
        // url is a field inherited from the base ImageConfig.
        this.url = builder.url;
        this.imageViews = builder.imageViews;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ImageView[] getImageViews() {
        return imageViews;
    }

    public static final class Builder {
        private String url;
        /**
         * Defaults to an empty array, so a config built without views loads or clears nothing.
         */
        private ImageView[] imageViews = new ImageView[0];

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageViews(ImageView... imageViews) {
            // The varargs array is kept exactly as passed, and an explicit null is stored too.
            this.imageViews = imageViews;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}

/*
 * Adapts the image picker's loader interface to Glide; thumbnails and previews load the same way,
 * each tied to its ImageView's own context.
 */
package me.jessyan.armscomponent.commonsdk.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the image picker's thumbnails and previews with Glide.
 */
public class PickerImageLoader implements com.lcw.library.imagepicker.utils.ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    /**
     * Does nothing here: memory held by Glide is not released.
     */
    @Override
    public void clearMemoryCache() {
    }
}

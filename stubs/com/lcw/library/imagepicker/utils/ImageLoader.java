// Replacement for the lcw ImagePicker's ImageLoader: the app supplies how thumbnails and
// previews are drawn (e.g. with Glide).
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {

    /** Thumbnail in the picker grid. */
    void loadImage(ImageView imageView, String imagePath);

    /** Large preview. */
    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}

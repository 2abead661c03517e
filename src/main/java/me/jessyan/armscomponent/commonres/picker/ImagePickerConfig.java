package me.jessyan.armscomponent.commonres.picker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The image loader handed to the lcw ImagePicker: draws thumbnails and previews with Glide.
 */
public class ImagePickerConfig implements com.lcw.library.imagepicker.utils.ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).centerCrop().into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}

package me.jessyan.armscomponent.commonres.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import me.jessyan.armscomponent.commonres.R;

/**
 * Static Glide shortcuts: loads a URL, local path or drawable id into an ImageView.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /**
     * model: a URL or file path (String), a File, a Uri or a drawable id (Integer).
     */
    public static void load(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.public_image_placeholder)
                        .error(R.drawable.public_image_placeholder))
                .into(imageView);
    }

    /**
     * centerCrop true fills the view and cuts the overflow; false shows the whole picture.
     */
    public static void loadImage(Context context, String url, boolean centerCrop, ImageView imageView) {
        RequestOptions options = new RequestOptions().error(R.drawable.public_image_placeholder);
        Glide.with(context).load(url).apply(centerCrop ? options.centerCrop() : options.fitCenter()).into(imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    /**
     * A round avatar, with a grey circle while loading or when the URL fails.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.public_avatar_placeholder)
                        .error(R.drawable.public_avatar_placeholder))
                .into(imageView);
    }

    public static void display(Context context, String url, ImageView imageView) {
        loadAvatar(context, url, imageView);
    }

    public static void loadResource(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadImageRes(Context context, int resId, ImageView imageView) {
        loadResource(context, resId, imageView);
    }

    /**
     * The first frame of a local video file.
     */
    public static void loadVideoFrame(Context context, String videoPath, ImageView imageView) {
        Glide.with(context).asBitmap().load(videoPath)
                .apply(RequestOptions.frameOf(0).error(R.drawable.public_image_placeholder))
                .into(imageView);
    }
}

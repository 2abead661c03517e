package me.jessyan.armscomponent.commonsdk.image.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;

import me.jessyan.armscomponent.commonsdk.image.config.ImageConfig;

/**
 * The app's image loading strategy for MVPArms' ImageLoader, done with Glide.
 */
public class GlideImageLoader implements BaseImageLoaderStrategy<ImageConfig> {

    @Override
    public void loadImage(Context ctx, ImageConfig config) {
        for (ImageView view : config.getImageViews()) {
            Glide.with(ctx).load(config.getUrl()).into(view);
        }
    }

    @Override
    public void clear(Context ctx, ImageConfig config) {
        for (ImageView view : config.getImageViews()) {
            // a recycled row without the view (a list header) has nothing to clear
            if (view != null) {
                Glide.with(ctx).clear(view);
            }
        }
    }
}

// Replacement for the lcw ImagePicker entry point: a singleton holding the picker settings, read
// by activity.ImagePickerActivity, which returns the chosen paths under EXTRA_SELECT_IMAGES.
// setMediaSelectMode, setVideoMaxDuration and setTitleBarColor stand for the int setters of the
// modified picker the app was built with (not in the public 2.x API; names are ours).
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

public class ImagePicker {

    /** Result extra: ArrayList<String> of the selected file paths. */
    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    /** Any mix of the shown media kinds. */
    public static final int MODE_FREE = 0;
    /** Images only (videos are not listed). */
    public static final int MODE_IMAGE_ONLY = 1;
    /** Images, or one video picked on its own. */
    public static final int MODE_VIDEO_ALONE = 2;

    private static volatile ImagePicker instance;

    private String title = "选择图片";
    private boolean showCamera = true;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean filterGif = false;
    private int maxCount = 1;
    private int mediaSelectMode = MODE_FREE;
    private long videoMaxDuration = -1;
    private int titleBarColor = 0xFF333333;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker filterGif(boolean filterGif) {
        this.filterGif = filterGif;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    /** MODE_FREE (0), MODE_IMAGE_ONLY (1) or MODE_VIDEO_ALONE (2). */
    public ImagePicker setMediaSelectMode(int mode) {
        this.mediaSelectMode = mode;
        return this;
    }

    /** Longest video listed, in ms; 0 or less = no limit. */
    public ImagePicker setVideoMaxDuration(long durationMs) {
        this.videoMaxDuration = durationMs;
        return this;
    }

    public ImagePicker setTitleBarColor(int color) {
        this.titleBarColor = color;
        return this;
    }

    /** Paths shown as already selected (they stay in the result unless unticked). */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths == null ? new ArrayList<String>() : new ArrayList<>(imagePaths);
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isFilterGif() {
        return filterGif;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMediaSelectMode() {
        return mediaSelectMode;
    }

    public long getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public ArrayList<String> getImagePaths() {
        return new ArrayList<>(imagePaths);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}

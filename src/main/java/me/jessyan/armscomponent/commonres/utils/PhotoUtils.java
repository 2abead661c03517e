package me.jessyan.armscomponent.commonres.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import me.jessyan.armscomponent.commonres.picker.ImagePickerResultUtils;

/**
 * Reads the photo Uri out of a camera or gallery result.
 */
public class PhotoUtils {

    private PhotoUtils() {
    }

    public static Uri getUri(Activity activity, Intent data) {
        return ImagePickerResultUtils.getResultUri(activity, data);
    }
}

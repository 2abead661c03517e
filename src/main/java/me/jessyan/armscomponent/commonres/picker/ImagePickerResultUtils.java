package me.jessyan.armscomponent.commonres.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Reads the picked or captured file out of a result Intent.
 */
public class ImagePickerResultUtils {

    private ImagePickerResultUtils() {
    }

    /**
     * The Intent's data Uri, else a file Uri for its "imagePath" extra, else null.
     */
    public static Uri getResultUri(Activity activity, Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            return data.getData();
        }
        String path = data.getStringExtra("imagePath");
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }
}

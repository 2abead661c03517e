/*
 * Reads whole assets as UTF-8 text, makes sure a "compress" folder exists under the app cache
 * directory, and turns file and content uris into file paths. For content uris it asks the content
 * resolver for the media data column of the first row. None of the methods keep state, and
 * handleUri only forwards to getRealFilePath.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asset text, the image cache folder and file paths of content uris.
 */
public final class AssetUtils {

    private AssetUtils() {
    }

    /**
     * The asset's text (UTF-8), or "" when it can't be read.
     */
    public static String readAsset(String fileName) {
        try (InputStream in = Utils.getApp().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream, and only the bytes actually read are copied,
            // so a last partial chunk adds no stale bytes from the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Any read failure, including a missing asset, gives the empty string, so callers
            // can't tell a missing asset from an empty one.
            return "";
        }
    }

    /**
     * The folder compressed images are written to (created when missing).
     */
    public static String getCachePath(Context context) {
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The file path behind a file:// or content:// uri, or null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is treated as a plain path, so "/sdcard/a.jpg" parsed as a uri
        // comes back as "/sdcard/a.jpg".
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // query may return null; try-with-resources skips closing a null resource, and the
            // null check below covers it.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex gives -1 when the provider doesn't supply the data column,
                    // which ends in null.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        // Other schemes, such as http, and content uris with no row or no data column, end here
        // with null.
        return null;
    }

    /**
     * Same as getRealFilePath.
     */
    public static String handleUri(Context context, Uri uri) {
        return getRealFilePath(context, uri);
    }
}

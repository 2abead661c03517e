/*
 * download checks the service and the address, names the file after the URL's last path segment,
 * and queues a request. It returns the id DownloadManager assigns, or -1 when nothing was queued.
 */
package me.jessyan.armscomponent.commonres.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Downloads a file (the new APK) with the system DownloadManager into the public Download folder,
 * showing progress in the notification bar.
 */
public class DownloadUtils {

    private DownloadUtils() {
    }

    public static long download(Context context, String url) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || TextUtils.isEmpty(url)) {
            ToastUtils.showShort("下载地址无效");
            return -1;
        }
        Uri uri = Uri.parse(url);
        // A path such as /files/app.apk gives "app.apk"; a URL with no path segments gives none,
        // so the fallback name is used.
        String fileName = uri.getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "update.apk";
        }
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        long id = manager.enqueue(request);
        ToastUtils.showShort("正在后台下载");
        return id;
    }
}

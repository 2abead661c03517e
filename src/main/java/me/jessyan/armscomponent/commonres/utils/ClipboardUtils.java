/*
 * Puts plain text on the system clipboard under the label "text" and shows a short toast. A null
 * text or a missing clipboard service does nothing and shows no toast.
 */
package me.jessyan.armscomponent.commonres.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Copies text to the system clipboard.
 */
public class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || text == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showShort("已复制");
    }
}

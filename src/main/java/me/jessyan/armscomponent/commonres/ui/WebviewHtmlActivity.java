package me.jessyan.armscomponent.commonres.ui;

import android.content.Context;

/**
 * The web page screen opened with either HTML text or an address (agreement, privacy policy,
 * about us, system notices).
 */
public class WebviewHtmlActivity extends WebviewActivity {

    public static void start(Context context, String title, String html, String url) {
        context.startActivity(intent(context, WebviewHtmlActivity.class, title, html, url));
    }

    public static void launch(Context context, String title, String html, String url) {
        start(context, title, html, url);
    }
}

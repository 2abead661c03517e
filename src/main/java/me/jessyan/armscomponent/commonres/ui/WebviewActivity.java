/*
 * The static intent helper packs the title, html and url extras, and subclasses reuse it by
 * passing their own class. onCreate reads them back, turns on JavaScript and keeps link navigation
 * inside the WebView. The back key walks the page history before closing the screen, and onDestroy
 * releases the WebView.
 */
package me.jessyan.armscomponent.commonres.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import me.jessyan.armscomponent.commonres.R;

/**
 * Web page screen with a title bar. Shows the HTML text of the extra "html" when there is one,
 * else loads the address of the extra "url".
 */
public class WebviewActivity extends AppCompatActivity {

    /**
     * Null until onCreate assigns it, hence the null checks in onBackPressed and onDestroy.
     */
    protected WebView webView;

    public static void start(Context context, String title, String url) {
        context.startActivity(intent(context, WebviewActivity.class, title, null, url));
    }

    /**
     * start passes a null html, so that path always falls through to the url.
     */
    static Intent intent(Context context, Class<?> cls, String title, String html, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("title", title);
        intent.putExtra("html", html);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_webview);
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load in this WebView instead of opening
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String html = getIntent().getStringExtra("html");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(html)) {
            // Non-empty html wins even when a url is also given; with a null base URL the text is
            // loaded as data.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Logs the WebView's current page URL each time a navigation is about to load. It then returns the
 * default WebViewClient decision, so the load goes ahead as usual.
 */
package app.callback;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridevex.gasstation.activity.WebViewActivity;
import com.pridevex.gasstation.common.util.LogUtils;

public class LoggingWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public LoggingWebViewClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LogUtils.d(view.getUrl());
        return super.shouldOverrideUrlLoading(view, request);
    }

}

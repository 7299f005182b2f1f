/*
 * Receives page titles from the WebView and passes each one to the default WebChromeClient
 * handling unchanged.
 */
package app.callback;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pridevex.gasstation.activity.WebViewActivity;

public class WebViewChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

}

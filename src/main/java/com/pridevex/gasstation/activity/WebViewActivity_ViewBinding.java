/*
 * ButterKnife view binding for WebViewActivity: the constructor looks up the three required views
 * inside the source view and assigns them to the activity's fields. unbind then clears those
 * fields along with the stored target.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvline = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvline'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_ad, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSign = null;
    target.tvline = null;
    target.mWebView = null;
  }
}

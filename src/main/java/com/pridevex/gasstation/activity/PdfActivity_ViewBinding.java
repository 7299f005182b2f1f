/*
 * Connects PdfActivity's mWebView field to the wv_ad view on construction and clears it on unbind;
 * a second unbind finds target already null and throws.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.pridevex.gasstation.R;

import butterknife.internal.Utils;

public class PdfActivity_ViewBinding implements Unbinder {
  public PdfActivity target;

  public PdfActivity_ViewBinding(PdfActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_ad, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    PdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}

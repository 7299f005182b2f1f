/*
 * Shows a bundled local HTML page in a WebView, passing the file path from the launching intent as
 * the page's query string. initView loads the page, initData sets up the toolbar and the WebView's
 * settings, and onDestroy tears the WebView down. JavaScript timers are global to the process, so
 * the pause done on teardown is undone by the resume in initData. The back key cancels every
 * pending OkGo request before closing the screen.
 */
package com.pridevex.gasstation.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.pridevex.gasstation.R;

import app.common.base.BaseActivity;

import com.lzy.okgo.OkGo;

/**
 * 隐私权政策
 */


public class PdfActivity extends BaseActivity {

    /**
     * Filled by PdfActivity_ViewBinding from the view with id wv_ad, and set to null again by
     * onDestroy.
     */
    @BindView(R.id.wv_ad)
    public WebView mWebView;

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView() {
        // The page receives its target as everything after the question mark; if the "localPath"
        // extra is absent, Java string concatenation appends the text "null".
        mWebView.loadUrl( "file:///android_asset/pdf.html?" + getIntent().getStringExtra("localPath"));


    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {

        toolbar.setTitle("隐私权政策");
        updateStatusBar();
        WebSettings setting = mWebView.getSettings();
        // Cached content is used whenever it is present, even if stale, and the network is
        // consulted only on a miss.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);


        //支持缩放，默认为true。是下面那个的前提。
        setting.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        setting.setBuiltInZoomControls(true);
        //显示原生的缩放控件
        setting.setDisplayZoomControls(true);
        //其他细节操作-----------------------------------------------------
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setAllowFileAccessFromFileURLs(false);      //不允许 file 协议页面读取本地文件
        setting.setAllowFileAccess(true);                   //设置可以访问文件
        setting.setUseWideViewPort(true);                   //将图片调整到适合webview的大小
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局
        setting.setLoadWithOverviewMode(true);              //缩放至屏幕的大小
        mWebView.resumeTimers();                            //上一个网页界面关闭时暂停了全局的JS定时器


    }

    @Override
    public void onDestroy() {
        // The cleanup runs before super.onDestroy(), whose unbind clears the field.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.freeMemory();
            // pauseTimers stops JavaScript timers for every WebView in the process, which is why
            // initData calls resumeTimers when a page opens.
            mWebView.pauseTimers();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This cancels every request OkGo holds, not only this screen's, then finishes without
            // passing the key to super.
            OkGo.getInstance().cancelAll();

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

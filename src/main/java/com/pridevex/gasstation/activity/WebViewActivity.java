/*
 * Shows a document in a WebView, picked by an integer mode passed in the launching intent.
 * Depending on the mode, it either loads the given path directly or passes it as the query string
 * to the bundled pdf.html asset page. initData reads the extras and configures the toolbar and
 * WebView, initView chooses how to load by mode, and afterInit wires the sign button to post to a
 * server endpoint chosen by the mode. Modes 2 and 3 also start a one-second RxJava interval whose
 * ticks go to a SignCountdownConsumer. That subscription and the WebView are both released in
 * onDestroy.
 */
package com.pridevex.gasstation.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridevex.gasstation.R;

import app.callback.LoggingWebViewClient;
import app.callback.SignCountdownConsumer;
import app.callback.WebViewChromeClient;
import app.callback.WebViewLoadCallback;
import app.common.base.BaseActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 合同界面
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Subscription to the per-second interval, created only in modes 2 and 3; in other modes it
     * stays null, which is why onDestroy checks it before disposing.
     */
    public Disposable disposable;
    @BindView(R.id.wv_ad)
    public WebView mWebView;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.tv_line)
    public TextView tvline;
    /**
     * Mode read from the "inputtype" extra, 0 when the extra is absent; it steers the toolbar, how
     * the page is loaded and which sign request is sent.
     */
    public int inputType;
    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Only "localPath" and "inputtype" are put here, so payeeCarrierId and carrierId read in
     * initData stay 0 unless another caller adds those extras.
     */
    public static void start(Activity context, String localPath, int inputtype) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("localPath", localPath);
        intent.putExtra("inputtype", inputtype);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The branch depends on initData having already set inputType. Modes 0 and 5 load
        // localPath as a URL unchanged, while modes 1, 2, 3, 4 and 6 append it after "pdf.html?"
        // so the asset page receives it as its query. Any other value loads it directly with the
        // toolbar shown.
        if (inputType==0){
            mWebView.loadUrl(getIntent().getStringExtra("localPath"));
        }else if (inputType==2||inputType==3){
            toolbar.setVisibility(View.VISIBLE);
            if (inputType ==2) {
                toolbar.setTitle("承运人合同");
            }else {
                toolbar.setTitle("代收人合同");
            }
            tvSign.setVisibility(View.VISIBLE);
            // The sign button starts dimmed and disabled; anything that re-enables it must go
            // through the countdown consumer, which receives this activity.
            tvSign.setAlpha(0.4f);
            tvSign.setEnabled(false);
            // timer
            Observable<Long> flow = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            disposable = flow.subscribe(new SignCountdownConsumer(this));
            mWebView.loadUrl("file:///android_asset/" + "pdf.html?" + getIntent().getStringExtra("localPath"));
        }else if (inputType==4){
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle("合同信息");
            mWebView.loadUrl("file:///android_asset/" + "pdf.html?" + getIntent().getStringExtra("localPath"));
        }else if (inputType==1){
            toolbar.setVisibility(View.VISIBLE);
            mWebView.loadUrl("file:///android_asset/" + "pdf.html?" + getIntent().getStringExtra("localPath"));
        }else if (inputType==6){
            toolbar.setVisibility(View.VISIBLE);
            mWebView.loadUrl("file:///android_asset/" + "pdf.html?" + getIntent().getStringExtra("localPath"));
        }else if (inputType==5){
            mWebView.loadUrl(getIntent().getStringExtra("localPath"));
        }else {
            toolbar.setVisibility(View.VISIBLE);
            mWebView.loadUrl(getIntent().getStringExtra("localPath"));
        }
    }

    @Override
    public void initData() {

        inputType = getIntent().getIntExtra("inputtype",0);
        // Both ids default to 0 when their extras are missing, and only the mode 3 sign request
        // sends them.
        payeeCarrierId = getIntent().getIntExtra("payeeCarrierId",0);
        carrierId = getIntent().getIntExtra("carrierId",0);
        // Mode 5 hides the toolbar and gives the status-bar padding to tvline instead; every other
        // mode pads the toolbar.
        if (inputType==5){
            toolbar.setVisibility(View.GONE);
            setupStatusBar(tvline);
        }else {
            setupStatusBar(toolbar);
            if (inputType==6) {
                toolbar.setTitle("隐私协议");
            }
        }



        WebSettings settings = mWebView.getSettings();
        //优先使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //启用DOM存储和JavaScript
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        //设置WebView是否支持缩放
        settings.setSupportZoom(true);
        //设置是否使用WebView内置的缩放机制
        settings.setBuiltInZoomControls(true);
        //设置是否显示缩放控件
        settings.setDisplayZoomControls(true);
        //不允许file域内的Javascript访问任意来源 [pdf.html 只以 object 显示文件，无需跨域读取]
        settings.setAllowUniversalAccessFromFileURLs(false);
        //是否允许访问文件
        settings.setAllowFileAccess(true);
        //不允许通过file:// URL 加载的 Javascript 读取其他的本地文件
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);//设置webview推荐使用的窗口全屏显示
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式全屏展示显示
        mWebView.resumeTimers();//上一个网页界面关闭时暂停了全局的JS定时器

        // Both clients receive this activity so their callbacks can reach it.
        mWebView.setWebViewClient(new LoggingWebViewClient(this));
        mWebView.setWebChromeClient(new WebViewChromeClient(this));

    }

    @Override
    public void afterInit() {
        tvSign.setOnClickListener(v -> {
            HttpParams params = new HttpParams();
            String url = "";
            if (inputType == 2) {
                // Mode 2 sends the contract path as "url"; mode 3 below sends the two ids instead.
                params.put("url", getIntent().getStringExtra("localPath"));
                url = "carrier/contract/carrierContract";
            }
            if (inputType == 3) {
                params.put("payeeCarrierId", payeeCarrierId);
                params.put("carrierId", carrierId);
                url = "carrier/contract/carrierReceiverContract";
            }
            PostRequest post = new PostRequest<>("https://app-api.example/v1/app/" + url).params(params);
            // WebViewLoadCallback handles the response; it is given this activity twice and a true
            // flag.
            post.execute(new WebViewLoadCallback(this, this, true));
        });
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }
    public int payeeCarrierId;
    public int carrierId;

    @Override
    public void onDestroy() {
        // Blanking the page and clearing history and cache before destroy releases its content,
        // and nulling mWebView keeps this block from running twice. pauseTimers halts JavaScript
        // timers for every WebView in the process, which is why initData calls resumeTimers when
        // the screen opens again.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.freeMemory();
            mWebView.pauseTimers();
            mWebView.destroy();
            mWebView = null;
        }
        // Stops the countdown ticks so the consumer no longer reaches this activity once it is
        // destroyed.
        if (disposable!=null){
            if (!disposable.isDisposed()){
                disposable.dispose();
            }
        }
        super.onDestroy();
    }

    /**
     * 硬件按钮监听
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //监听回退键
                // Back cancels every pending OkGo request, including a sign post still in flight,
                // then finishes the activity without passing the key to super.
                OkGo.getInstance().cancelAll();
                finish();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}

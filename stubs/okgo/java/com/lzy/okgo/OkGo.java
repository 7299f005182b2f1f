package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: the members the app calls, over okhttp.
 */
public class OkGo {
    private static final OkGo instance = new OkGo();
    private OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static OkGo getInstance() {
        return instance;
    }

    /**
     * The Application is ignored and nothing is kept, whereas OkGo 3 stores it as the context that
     * getContext returns.
     */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : okHttpClient.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}

package com.pridevex.gasstation;

import android.app.Application;
import android.content.pm.PackageManager;

import com.lzy.okgo.OkGo;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.CrashUtils;
import com.pridevex.gasstation.common.util.PreManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The app's start: sets the shared globals, the HTTP client and the crash log.
 * The system property gasstation.server (for example http://127.0.0.1:8199) sends every request
 * to that scheme, host and port with the path unchanged.
 */
public class GasStationApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Constant.mContext = getApplicationContext();
        Constant.mPreManager = PreManager.instance(this);
        try {
            Constant.VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(serverUrl(chain.request().url())).build()))
                .build());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            CrashUtils.upload(ex);
            if (handler != null) handler.uncaughtException(thread, ex);
        });
        CrashUtils.upload(this);
    }

    /** The url with its scheme, host and port replaced by gasstation.server, when that is set. */
    public static HttpUrl serverUrl(HttpUrl url) {
        HttpUrl server = HttpUrl.parse(System.getProperty("gasstation.server", ""));
        return server == null ? url : url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}

package com.pridevex.gasstation;

import android.app.Application;
import android.content.pm.PackageManager;

import com.lzy.okgo.OkGo;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.CrashUtils;
import com.pridevex.gasstation.common.util.PreManager;

import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The app's start: sets the shared globals, the HTTP client and the crash log.
 * The system property gasstation.server (for example http://127.0.0.1:8199) sends every request
 * to that scheme, host and port with the path unchanged, and the push socket to its host and the
 * next port.
 */
public class GasStationApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Constant.mContext = getApplicationContext();
        Constant.mPreManager = PreManager.instance(this);
        try {
            // If the lookup fails, VERSION_NAME keeps whatever value it had before.
            Constant.VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(serverUrl(chain.request().url())).build()))
                .build());
        // The previous handler is captured before replacing it, so after the upload the crash
        // still goes on to it.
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
        // port() is the explicit or default port, so a server url with no port sends to 80 for
        // http or 443 for https.
        return server == null ? url : url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /**
     * The push socket's url: when gasstation.server is set, ws (wss for https) on its host and the
     * next port, where the stand-in server runs its push socket; path and query unchanged.
     */
    public static String socketUrl(String url) {
        // Without the property, url is returned as given and never parsed.
        HttpUrl server = HttpUrl.parse(System.getProperty("gasstation.server", ""));
        if (server == null) return url;
        URI uri = URI.create(url);
        return (server.isHttps() ? "wss" : "ws") + "://" + server.host() + ":" + (server.port() + 1) + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}

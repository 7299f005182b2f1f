/*
 * Posts a version query with a fixed client type and compares the reply's versionCode with the
 * installed version code. When the server's is higher, it shows a dialog whose update button opens
 * the reply's url in a viewer. Each call sends a fresh request and keeps nothing between calls.
 * With showResult false the check is silent unless a newer version exists: there is no up-to-date
 * toast and no error or failure output.
 */
package app.common.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.ToastUtils;

/**
 * Asks the server for the newest version of the app (data: versionCode, versionName, desc, url)
 * and, when it is newer than this one, offers to download it.
 */
public class UpdateChecker {
    public final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Builds a new checker on every call; no instance is shared.
     */
    public static UpdateChecker getInstance(Context context) {
        return new UpdateChecker(context);
    }

    /** showResult: also say so when this is the newest version, and show failures. */
    public void checkUpdate(boolean showResult) {
        new PostRequest<QueryMsg<SelfHashMap<String, Object>>>("https://api.station.example/v1/app/version/getNewVersion")
                .params("clientType", "17")
                .execute(new PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>>(context, showResult) {
                    @Override
                    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String msg) {
                        SelfHashMap<String, Object> version = response.body().getData();
                        // A missing data map or versionCode falls to the else branch as if up to
                        // date; e.g. server 12 against installed 11 shows the dialog, while 11
                        // against 11 does not.
                        if (version != null && version.getInteger("versionCode") != null && version.getInteger("versionCode") > currentVersion()) {
                            new AlertDialog.Builder(context)
                                    .setTitle("发现新版本 V" + version.getAllString("versionName"))
                                    .setMessage(version.getAllString("desc"))
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("更新", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getAllString("url")))))
                                    .show();
                        } else if (showResult) {
                            ToastUtils.showToast(context, "已是最新版本");
                        }
                    }

                    @Override
                    public void onError(String str) {
                        // Hands errors to the base callback only when the caller asked for
                        // results, so a background check reports nothing from here.
                        if (showResult) super.onError(str);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (showResult) super.onFail(code, msg);
                    }
                });
    }

    private long currentVersion() {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the installed version counts as the largest
            // long, so no server code is newer and no dialog appears.
            return Long.MAX_VALUE;
        }
    }
}

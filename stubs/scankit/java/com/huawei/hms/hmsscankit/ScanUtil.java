package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Stand-in for Huawei ScanKit (com.huawei.hms:scan, not served here; its camera scanner can't run
 * here): startScan opens {@link ScanActivity}, where the code's text is typed. The caller's
 * onActivityResult gets the request code and, on RESULT_OK, an HmsScan under {@link #RESULT}.
 */
public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        // The options are ignored here; ScanKit only reports codes of the given scan types.
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
        return 0;
    }
}

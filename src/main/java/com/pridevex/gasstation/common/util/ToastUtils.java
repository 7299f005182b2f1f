package com.pridevex.gasstation.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String msg) {
        // Must run on a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** title above msg when title is not empty; duration Toast.LENGTH_LONG shows long, any other short. */
    public static void ToastMessage(Context context, String title, String msg, int duration) {
        String text = TextUtils.isEmpty(title) ? msg : title + "\n" + msg;
        Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}

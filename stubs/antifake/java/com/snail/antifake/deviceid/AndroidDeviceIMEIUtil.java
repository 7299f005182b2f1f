package com.snail.antifake.deviceid;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the anti-fake library's emulator check (com.snail.antifake, not served): it reads
 * the device's build properties and answers true when they are an emulator's (the SDK's generic
 * images, goldfish/ranchu hardware, Genymotion, VirtualBox).
 */
public class AndroidDeviceIMEIUtil {
    public static boolean isRunOnEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.equals("google_sdk") || Build.PRODUCT.contains("vbox86")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu") || Build.HARDWARE.contains("vbox86");
    }
}

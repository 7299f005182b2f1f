package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/** Stand-in for MPAndroidChart 3.1's Utils (the library is not served): dp to pixels on the system's density. */
public final class Utils {
    public static float convertDpToPixel(float dp) {
        // Always scales by the system density, while the library returns dp unchanged until
        // Utils.init has run.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

package com.pridevex.gasstation.activity;

import com.pridevex.gasstation.common.util.ActivitySet;

/**
 * Leaves the app: closes every open screen (MainActivity's second back press).
 */
public class ExitHelper {
    /**
     * Closes the open screens only; the process is not ended here.
     */
    public static void exit() {
        ActivitySet.removeAllActivity();
    }
}

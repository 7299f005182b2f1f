package com.pridevex.gasstation.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    public static String getNowStr() {
        return getSecond(new Date());
    }

    /** The date only, e.g. 2024-05-01. */
    public static String getDateID(Date date) {
        // Builds a new formatter per call because SimpleDateFormat is not thread-safe; uses the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** Date and time to the second, e.g. 2024-05-01 08:30:00. */
    public static String getSecond(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}

/*
 * Collects the internal cache directory, plus the external one when storage is mounted and that
 * directory exists. It then either sums the sizes of all files beneath them recursively, or
 * deletes everything under them. The total is formatted in steps of 1024, up to TB.
 */
package com.pridevex.gasstation.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache directories (internal, and external when mounted): their size, and clearing them.
 */
public class DataCleanManager {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The size of every cache file, e.g. "0B", "512B", "1.50MB". */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) size += sizeOf(dir);
        if (size < 1024) return size + "B";
        BigDecimal value = BigDecimal.valueOf(size);
        int unit = 0;
        // For example, 1572864 bytes is divided to 1536 and then to 1.5, which stops at unit 2 and
        // gives "1.50MB"; the loop stops at TB however large the size is.
        while (unit < UNITS.length - 1 && value.compareTo(BigDecimal.valueOf(1024)) >= 0) {
            // Dividing by 1024 always gives a finite decimal, so divide without a scale cannot
            // throw.
            value = value.divide(BigDecimal.valueOf(1024));
            unit++;
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + UNITS[unit];
    }

    /** Deletes everything inside the cache directories; the directories themselves stay. */
    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            // listFiles gives null for a missing or unreadable directory, and such a directory is
            // skipped.
            File[] children = dir.listFiles();
            if (children != null) for (File child : children) delete(child);
        }
    }

    private static File[] cacheDirs(Context context) {
        // getExternalCacheDir can return null even when storage is mounted, so both conditions are
        // checked.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null) {
            return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
        }
        return new File[]{context.getCacheDir()};
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // A plain file, or a path that cannot be listed, counts its own length.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += sizeOf(child);
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // Children are removed first because File.delete does not remove a non-empty directory.
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}

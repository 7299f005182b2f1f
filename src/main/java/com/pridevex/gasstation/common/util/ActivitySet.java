package com.pridevex.gasstation.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open activities, so that logout can close them all.
 */
public class ActivitySet {
    /**
     * Kept in insertion order, so activities finish in the order they were opened.
     */
    public static final Map<Activity, Class<?>> activities = new LinkedHashMap<>();

    public static void addActivity(Activity activity, Class<?> clazz) {
        activities.put(activity, clazz);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity and forgets them. */
    public static void removeAllActivity() {
        // Iterates over a copy, so removeActivity running during finish() cannot change the map
        // mid-loop.
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            activity.finish();
        }
        activities.clear();
    }
}

package com.pridevex.gasstation.activity;

import android.app.Activity;
import android.view.View;

import com.pridevex.gasstation.R;

/** Lays a list or a screen out as a phone screen would, so its rows exist. */
class Screens {
    static <T extends View> T laidOut(T list) {
        // Measured exactly at 1080x1920 and laid out at that size. A RecyclerView creates its rows
        // only after layout, so getChildAt(0) needs this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The height of the screen's content area, below its bar, laid out at phone size. */
    static int contentHeight(Activity activity) {
        // The whole content is laid out, so view_content has a height below the bar.
        laidOut(activity.findViewById(android.R.id.content));
        return activity.findViewById(R.id.view_content).getHeight();
    }
}

package com.pridevex.gasstation.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays a list out as a phone screen would, so its rows exist. */
class Screens {
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}

package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Stand-in for MPAndroidChart 3.1's YAxis (the library is not served). */
public class YAxis extends AxisBase {
    private int mZeroLineColor = Color.GRAY;

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }
}

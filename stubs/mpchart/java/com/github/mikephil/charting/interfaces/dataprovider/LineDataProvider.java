package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/** Stand-in for MPAndroidChart 3.1's LineDataProvider (the library is not served). */
public interface LineDataProvider {
    LineData getLineData();

    YAxis getAxisLeft();
}

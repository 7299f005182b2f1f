package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** Stand-in for MPAndroidChart 3.1's ILineDataSet (the library is not served): what the chart reads from a line. */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    float getYMin();

    float getYMax();
}

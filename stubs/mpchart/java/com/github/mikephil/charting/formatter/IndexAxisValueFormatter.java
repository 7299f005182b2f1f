package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for MPAndroidChart 3.1's IndexAxisValueFormatter (the library is not served): value i is labelled with the i-th text. */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> mValues;

    public IndexAxisValueFormatter(Collection<String> values) {
        mValues = new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value) {
        // Here 1.6 gives the text at index 2; MPAndroidChart gives no label for a value that is
        // not whole.
        int index = Math.round(value);
        return index < 0 || index >= mValues.size() ? "" : mValues.get(index);
    }
}

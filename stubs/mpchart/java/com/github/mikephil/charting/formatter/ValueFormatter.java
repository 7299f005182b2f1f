package com.github.mikephil.charting.formatter;

/** Stand-in for MPAndroidChart 3.1's ValueFormatter (the library is not served): a value as label text. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}

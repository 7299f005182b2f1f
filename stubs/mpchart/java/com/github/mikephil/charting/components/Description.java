package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.1's Description (the library is not served); the chart's description text is never set here. */
public class Description extends ComponentBase {
}

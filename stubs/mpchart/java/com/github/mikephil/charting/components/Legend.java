package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.1's Legend (the library is not served); this chart turns it off. */
public class Legend extends ComponentBase {
}

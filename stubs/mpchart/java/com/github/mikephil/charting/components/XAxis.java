package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.1's XAxis (the library is not served). */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    /**
     * Ignored; labels always draw below the plot.
     */
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}

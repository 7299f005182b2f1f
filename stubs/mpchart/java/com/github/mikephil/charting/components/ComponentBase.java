package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.1's ComponentBase (the library is not served): whether a chart part is drawn. */
public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}

/*
 * A RadioButton subclass with no behaviour of its own; it only forwards the inflation constructor.
 */
package com.pridevex.gasstation.common.view.originView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The app's RadioButton.
 */
public class MyRadioButton extends RadioButton {
    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

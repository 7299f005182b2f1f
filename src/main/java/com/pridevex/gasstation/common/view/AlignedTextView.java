/*
 * Adds nothing to TextView; its only constructor is the one that layout inflation calls.
 */
package com.pridevex.gasstation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label of the form rows.
 */
public class AlignedTextView extends TextView {
    public AlignedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

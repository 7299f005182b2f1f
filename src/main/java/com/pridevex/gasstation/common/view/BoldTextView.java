package com.pridevex.gasstation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in bold whatever its font.
 */
public class BoldTextView extends TextView {
    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fake bold thickens the strokes, so it also works on fonts without a bold face.
        getPaint().setFakeBoldText(true);
    }
}

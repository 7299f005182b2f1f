/*
 * Wraps one single-line EditText, made in code and added as the frame's only child; callers reach
 * it through the public field or getEtSearch.
 */
package com.pridevex.gasstation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The toolbar's search box: a frame around one EditText.
 */
public class GraySquareEditext extends FrameLayout {
    public EditText etSearch;

    public GraySquareEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        etSearch = new EditText(context);
        etSearch.setSingleLine();
        addView(etSearch);
    }

    public EditText getEtSearch() {
        return etSearch;
    }
}

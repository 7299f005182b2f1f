/*
 * An EditText subclass that adds nothing; its constructor only passes the context and layout
 * attributes on.
 */
package com.pridevex.gasstation.common.view.originView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText.
 */
public class MyEditText extends EditText {
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

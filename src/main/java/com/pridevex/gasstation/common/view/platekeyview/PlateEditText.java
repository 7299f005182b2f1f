package com.pridevex.gasstation.common.view.platekeyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field for a truck's plate number.
 */
public class PlateEditText extends EditText {
    /**
     * Only the XML inflation constructor; nothing is added to EditText.
     */
    public PlateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

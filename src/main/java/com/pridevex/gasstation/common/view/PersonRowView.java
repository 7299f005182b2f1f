package com.pridevex.gasstation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A row of the Mine tab's menu: its icon (a start drawable) and title come from the layout. */
public class PersonRowView extends TextView {
    /**
     * Adds nothing to TextView; the icon and title come only from the layout attributes.
     */
    public PersonRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

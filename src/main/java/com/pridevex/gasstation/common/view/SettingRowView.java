package com.pridevex.gasstation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.pridevex.gasstation.common.R;
import com.pridevex.gasstation.common.view.tableview.TitleRow;

/** A settings row: the title (attr row_title) on the left, its value on the right. */
public class SettingRowView extends TitleRow {
    public TextView valueView;

    public SettingRowView(Context context, AttributeSet attrs) {
        // The layout must hold tv_row_value, or valueView is null and the next line throws.
        super(context, attrs, R.layout.layout_title_row_text);
        valueView = findViewById(R.id.tv_row_value);
        // Right-aligned so the values end at the row's right edge.
        valueView.setGravity(Gravity.RIGHT);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}

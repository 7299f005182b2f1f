package com.pridevex.gasstation.common.view.tableview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevex.gasstation.common.R;

/**
 * A form row: its layout (with tv_row_title) inflated in, and the title from attr row_title.
 */
public abstract class TitleRow extends RelativeLayout {
    public TextView titleView;

    public TitleRow(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        // Inflated with this row as the root, so findViewById below finds the layout's views.
        LayoutInflater.from(context).inflate(layoutId, this);
        titleView = findViewById(R.id.tv_row_title);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleRow);
        // Without row_title this is null and the title shows no text.
        titleView.setText(a.getString(R.styleable.TitleRow_row_title));
        a.recycle();
    }

    /** The boolean attr at index of styleable TitleRow. */
    protected boolean flag(AttributeSet attrs, int index, boolean defValue) {
        // Opens its own TypedArray on each call; index must be one of the TitleRow styleable's
        // indexes.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleRow);
        boolean value = a.getBoolean(index, defValue);
        a.recycle();
        return value;
    }
}

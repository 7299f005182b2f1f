package com.pridevex.gasstation.common.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pridevex.gasstation.common.R;

import app.station.tableview.binding.TitleTimeViewPickerListener;

/**
 * A form row: the title and a time. A tap opens the time picker; the picked time
 * (the date only when attr date_only is set) is timeText's text and tag.
 */
public class TitleTimeView extends TitleRow {
    public TextView timeText;
    public boolean dateOnly;

    public TitleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.layout_title_row_text);
        timeText = findViewById(R.id.tv_row_value);
        // date_only defaults to false, so a row picks both the date and the time unless it is set.
        dateOnly = flag(attrs, R.styleable.TitleRow_date_only, false);
        // A new picker on every tap.
        setOnClickListener(v -> {
            PickerOptions options = new PickerOptions(2);
            options.context = getContext();
            // Year, month and day are always shown; hour, minute and second only without dateOnly.
            options.type = new boolean[]{true, true, true, !dateOnly, !dateOnly, !dateOnly};
            options.timeSelectListener = new TitleTimeViewPickerListener(this);
            new TimePickerView(options).show(timeText);
        });
    }
}

package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (the library is not served): a dialog with
 * Android's DatePicker and, when hours are picked, its TimePicker. Confirming hands the chosen
 * time (seconds 0) and the view it was shown for to the options' OnTimeSelectListener.
 */
public class TimePickerView {
    private final PickerOptions options;
    private final View contentView;
    private final Dialog dialog;
    private View shownFor;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        contentView = LayoutInflater.from(options.context).inflate(R.layout.pickerview_time, null);
        ((TextView) contentView.findViewById(R.id.btnCancel)).setText(options.textContentCancel);
        TimePicker timePicker = contentView.findViewById(R.id.timepicker);
        timePicker.setIs24HourView(true);
        // Only type[3] is read: the date fields always show and minutes follow hours, whereas the
        // library shows or hides each of year, month, day, hours, minutes and seconds by its own
        // flag.
        timePicker.setVisibility(options.type[3] ? View.VISIBLE : View.GONE);
        dialog = new Dialog(options.context);
        dialog.setContentView(contentView);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void show(View v) {
        shownFor = v;
        dialog.show();
    }

    private void submit() {
        DatePicker datePicker = contentView.findViewById(R.id.datepicker);
        TimePicker timePicker = contentView.findViewById(R.id.timepicker);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (options.type[3]) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        dialog.dismiss();
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(calendar.getTime(), shownFor);
        }
    }
}

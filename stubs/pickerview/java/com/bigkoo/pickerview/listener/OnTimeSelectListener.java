package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's OnTimeSelectListener (the library is not served): told the
 * picked time and the view the picker was shown for.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

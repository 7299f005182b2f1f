package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Stand-in for Android-PickerView's PickerOptions (the library is not served): what a
 * TimePickerView is built from.
 */
public class PickerOptions {
    public OnTimeSelectListener timeSelectListener;
    /** Which of year, month, day, hours, minutes, seconds are picked. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Context context;
    public String textContentCancel = "取消";
    /** Only the time picker (build type 2) is stood in for. */
    public PickerOptions(int buildType) {
    }
}

package com.pridevex.gasstation.common.util.inputFilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.pridevex.gasstation.common.util.ToastUtils;

/**
 * Lets through only an edit that leaves a plain non-negative number (digits with at most one ".",
 * none when integerOnly) no greater than max; an edit going over max is refused with a toast.
 */
public class NumberInputFilter implements InputFilter {
    public final Context context;
    public final double max;
    public final boolean integerOnly;

    public NumberInputFilter(Context context, double max, boolean integerOnly) {
        this.context = context;
        this.max = max;
        this.integerOnly = integerOnly;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit, so pasting and deleting in the middle are
        // checked too.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // null accepts the edit and "" rejects it; clearing the field is always allowed.
        if (result.isEmpty()) return null;
        // ".5" and "5." pass and parse as 0.5 and 5; a lone "." is refused.
        if (!result.matches(integerOnly ? "\\d+" : "\\d*\\.?\\d*") || result.equals(".")) return "";
        if (Double.parseDouble(result) > max) {
            ToastUtils.showToast(context, "最大输入" + (long) max);
            return "";
        }
        return null;
    }
}

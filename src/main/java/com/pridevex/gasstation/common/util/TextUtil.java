package com.pridevex.gasstation.common.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Input checks that tell the user what is wrong, and number text for prices and quantities.
 */
public class TextUtil {
    /** True when the field is empty (after trim); then its hint is shown as a toast. */
    public static boolean isEtNull(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) return false;
        CharSequence hint = editText.getHint();
        // The hint doubles as the message, so a checked field needs a hint that reads as a prompt.
        ToastUtils.showToast(editText.getContext(), TextUtils.isEmpty(hint) ? "输入不能为空" : hint.toString());
        return true;
    }

    /** True when the two texts differ; then msg is shown as a toast. */
    public static boolean isStrEq(String a, String b, String msg) {
        if (TextUtils.equals(a, b)) return false;
        // Constant.mContext must be set before this is called.
        ToastUtils.showToast(Constant.mContext, msg);
        return true;
    }

    /** Two decimals, rounded half up: 7.5 gives "7.50". */
    public static String getDouble(double value) {
        return scaled(value, 2);
    }

    /** Three decimals, rounded half up: 13.69863 gives "13.699". */
    public static String getDouble3(double value) {
        return scaled(value, 3);
    }

    private static String scaled(double value, int decimals) {
        // valueOf goes through the double's text, so 2.675 gives "2.68", not the "2.67" of its
        // binary value.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}

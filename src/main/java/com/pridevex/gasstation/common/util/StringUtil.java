package com.pridevex.gasstation.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text helpers: a part drawn at another size, amounts in 万, a sized compound drawable.
 */
public class StringUtil {
    /**
     * text with the first occurrence of part drawn at scale times the text size; null when there
     * is nothing to scale (text or part empty, or part not in text).
     */
    public static SpannableStringBuilder scaleText(Context context, String text, String part, float scale) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(part)) return null;
        int start = text.indexOf(part);
        if (start < 0) return null;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // With EXCLUSIVE_EXCLUSIVE, text typed at either edge of part is not scaled.
        builder.setSpan(new RelativeSizeSpan(scale), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** From 10000 on, the amount in 万 with two decimals ("123456.78" gives "12.35万"); else as it is. */
    public static String formatWan(String amount) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            // Text that is not a plain number, such as "" or "1,000", comes back unchanged.
            return amount;
        }
        // Compares the absolute value, so -20000 gives "-2.00万" while -9999 stays as it is.
        if (value.abs().compareTo(BigDecimal.valueOf(10000)) < 0) return amount;
        return value.divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP).toPlainString() + "万";
    }

    /** Puts drawable on side 0 left, 1 top, 2 right or 3 bottom of textView, sized and spaced in dp. */
    public static void setTextDrawable(Context context, TextView textView, Drawable drawable, int side,
                                       int widthDp, int heightDp, int paddingDp) {
        drawable.setBounds(0, 0, DpUtil.dp2px(context, widthDp), DpUtil.dp2px(context, heightDp));
        Drawable[] drawables = new Drawable[4];
        // Only one side gets a drawable and the others are cleared; a side outside 0 to 3 throws.
        drawables[side] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        textView.setCompoundDrawablePadding(DpUtil.dp2px(context, paddingDp));
    }
}

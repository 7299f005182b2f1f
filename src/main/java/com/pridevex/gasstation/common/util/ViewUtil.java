package com.pridevex.gasstation.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevex.gasstation.common.R;
import com.pridevex.gasstation.common.view.tableview.TitleRowEditText;

/**
 * Reads form fields: a TextView (EditText included) or a TitleRowEditText / TitleRowEditView row,
 * whose edit box is read.
 */
public class ViewUtil {
    private static TextView textView(View view) {
        // Any other view must be a TextView, or the cast throws ClassCastException.
        return view instanceof TitleRowEditText ? ((TitleRowEditText) view).editView : (TextView) view;
    }

    /** The text, trimmed. */
    public static String getViewString(View view) {
        return textView(view).getText().toString().trim();
    }

    public static double getViewDouble(View view) {
        // Throws NumberFormatException on empty or non-numeric text, so call isNull first.
        return Double.parseDouble(getViewString(view));
    }

    /**
     * true when the field is empty. It is then reported: a toast names the row's title (else the
     * field's hint), and a row's edit box gets the tag "error" and a red background, cleared once
     * something is typed.
     */
    public static boolean isNull(View view) {
        TextView text = textView(view);
        if (!getViewString(view).isEmpty()) {
            return false;
        }
        CharSequence name = text.getHint();
        if (view instanceof TitleRowEditText) {
            // For a row, the row's title replaces the hint in the message.
            name = "请输入" + ((TitleRowEditText) view).titleView.getText();
            text.setTag("error");
            text.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.tables_error_bg));
        }
        ToastUtils.showToast(view.getContext(), TextUtils.isEmpty(name) ? "请填写完整" : name.toString());
        return true;
    }

    /** The drawable with its bounds set, for setCompoundDrawables. */
    public static Drawable getDrawble(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Without bounds, setCompoundDrawables draws nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}

/*
 * Keeps a phone number field grouped as 3-4-4 digits. After every edit the watcher strips the
 * non-digits, reinserts the two spaces and writes the text back only if it changed, and
 * getPhoneText strips the spaces again.
 */
package com.pridevex.gasstation.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A phone number field shown in groups, "138 1234 5678"; getPhoneText gives the bare digits.
 */
public class EditTextPhone extends EditText {
    public EditTextPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // The limit of 13 characters is 11 digits plus the two group spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                StringBuilder grouped = new StringBuilder(digits(s));
                // The space at 7 goes in before the one at 3 so the first insert does not shift
                // the second; "13812345678" becomes "1381234 5678", then "138 1234 5678".
                if (grouped.length() > 7) grouped.insert(7, ' ');
                if (grouped.length() > 3) grouped.insert(3, ' ');
                // The replace fires afterTextChanged again, and this check ends that second pass
                // because the text is already grouped.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }

    private static String digits(CharSequence text) {
        return text.toString().replaceAll("[^0-9]", "");
    }

    public String getPhoneText() {
        return digits(getText());
    }
}

package com.pridevex.gasstation.common.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pridevex.gasstation.common.R;

import app.station.tableview.binding.TitleRowEditTextWatcher;

/**
 * A form row: the title and an edit box (attr row_input false: read-only). ViewUtil.isNull marks
 * an empty box with the tag "error" and a red background; typing clears both
 * (TitleRowEditTextWatcher).
 */
public class TitleRowEditText extends TitleRow {
    /** The edit box; edited is false only while setValue writes it. */
    public static class RowEditText extends EditText {
        /**
         * Lets the watchers tell typing apart from setValue.
         */
        public boolean edited = true;

        public RowEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public RowEditText editView;

    public TitleRowEditText(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.layout_title_row_edit);
        editView = findViewById(R.id.et_row_value);
        // row_input defaults to true, so a row is editable unless the layout says otherwise.
        setIsInput(flag(attrs, R.styleable.TitleRow_row_input, true));
        editView.addTextChangedListener(new TitleRowEditTextWatcher(this));
    }

    public EditText getValueView() {
        return editView;
    }

    public void setValue(String value) {
        // setText calls the text watchers before it returns, so they see edited false only for
        // this write.
        editView.edited = false;
        editView.setText(value);
        editView.edited = true;
    }

    /** false: read-only, and taps go to the row itself. */
    public void setIsInput(boolean input) {
        // All four flags go together; leaving clicks or long presses on would still let the box
        // take taps.
        editView.setFocusable(input);
        editView.setFocusableInTouchMode(input);
        editView.setClickable(input);
        editView.setLongClickable(input);
    }
}

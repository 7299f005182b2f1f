package com.pridevex.gasstation.common.view.tableview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import app.station.tableview.binding.TitleRowEditViewWatcher;

/**
 * The plan form's row: a TitleRowEditText that also reports each change of its value to
 * editDataListener (with whether it was typed) and to a TextChangedListener.
 */
public class TitleRowEditView extends TitleRowEditText {
    public interface EditDataListener {
        void setEditData(String text, boolean edited);
    }

    public interface TextChangedListener {
        void inputText(CharSequence characters);
    }

    public EditDataListener editDataListener;
    /** true until the first change is reported to editDataListener. */
    public boolean firstChange = true;

    public TitleRowEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added after the TitleRowEditTextWatcher the parent constructor adds.
        editView.addTextChangedListener(new TitleRowEditViewWatcher(this));
    }

    public void setTextChangedListener(TextChangedListener listener) {
        // Each call adds another watcher; earlier listeners stay and keep being called.
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called with the whole text on every change, setValue's included.
                listener.inputText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}

/*
 * Installs an editor-action listener that calls the callback once for each IME action or Enter key
 * press.
 */
package com.pridevex.gasstation.common.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Runs a callback when the soft keyboard's action key (search, done, go...) or Enter is pressed.
 */
public class EdittextSoftKeyboardEnter {
    public interface OnClickListener {
        void onClick();
    }

    public static void SetEnter(EditText editText, final OnClickListener listener) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                // IME_NULL without an Enter key event returns false, so the default handling runs.
                if (actionId == EditorInfo.IME_NULL && !enter) return false;
                // A hardware Enter sends both a down and an up event; firing only on down, or when
                // there is no event, gives one call per press.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) listener.onClick();
                // Returning true consumes the action, so the editor's default action does not run.
                return true;
            }
        });
    }
}

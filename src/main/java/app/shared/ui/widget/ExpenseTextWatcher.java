package app.shared.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.pridevex.gasstation.view.ExpenseAccountView;

/**
 * Hands each edit of an expense row to its listener with the typed amount (null when the text is
 * not a number, e.g. empty).
 */
public class ExpenseTextWatcher implements TextWatcher {
    public final ExpenseAccountView view;

    public ExpenseTextWatcher(ExpenseAccountView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing is parsed while no one listens.
        if (view.textChangedListener == null) return;
        Double value;
        try {
            // Double.valueOf ignores surrounding spaces and accepts forms like "1e3", "NaN" and
            // "Infinity". For example " 12.5 " gives 12.5, and "" or "abc" give null.
            value = Double.valueOf(s.toString());
        } catch (NumberFormatException e) {
            value = null;
        }
        view.textChangedListener.onTextChanged(view, s, value);
    }
}

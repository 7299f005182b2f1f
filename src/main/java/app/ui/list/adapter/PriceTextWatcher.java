package app.ui.list.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.pridevex.gasstation.common.enpty.SelfHashMap;

/**
 * Keeps the price typed into a goods row's field in that row, under "goodsPriceBefore" (the key the
 * price screen submits). Text that is not a number is kept as 0.0.
 */
public class PriceTextWatcher implements TextWatcher {
    public final SelfHashMap goodsMap;

    public PriceTextWatcher(SelfHashMap goodsMap) {
        this.goodsMap = goodsMap;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or non-numeric text stores 0.0. For example "" gives 0.0 and "12.5" gives 12.5;
        // parseDouble also accepts "NaN".
        double price = 0.0;
        try {
            price = Double.parseDouble(s.toString());
        } catch (NumberFormatException ignore) {
        }
        // Stored as a Double on every edit, replacing the earlier value under the same key.
        goodsMap.put("goodsPriceBefore", price);
    }
}

/*
 * Applies a goods picker choice to a SelectionViewStr: the chosen text is displayed, the key is
 * stored as the value view's tag, and any set select listener is called with the view and key.
 */
package app.station.tableview.binding;

import com.pridevex.gasstation.common.view.tableview.SelectionViewStr;

import app.gas.core.common.widget.picker.GoodsPickerDialog;

public class SelectionViewStrBinder implements GoodsPickerDialog.PickListener {
    public final SelectionViewStr view;

    public SelectionViewStrBinder(SelectionViewStr view) {
        this.view = view;
    }

    @Override
    public void onPick(String keyText, Object key) {
        view.valueView.setText(keyText);
        view.valueView.setTag(key);
        if (view.selectListener != null) {
            view.selectListener.onSelect(view, key);
        }
    }
}

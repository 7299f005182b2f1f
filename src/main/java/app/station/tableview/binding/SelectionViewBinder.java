/*
 * Applies a goods picker choice to a SelectionView: the label goes into its value view, the key
 * into that view's tag, and the select listener, if set, receives the key.
 */
package app.station.tableview.binding;

import com.pridevex.gasstation.common.view.tableview.SelectionView;

import app.gas.core.common.widget.picker.GoodsPickerDialog;

public class SelectionViewBinder implements GoodsPickerDialog.PickListener {
    public final SelectionView view;

    public SelectionViewBinder(SelectionView view) {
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

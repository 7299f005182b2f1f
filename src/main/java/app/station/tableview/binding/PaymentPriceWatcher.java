/*
 * Keeps a payment price input in a table row in step with its backing PaymentInfo. After each edit
 * it shows a pen icon while the field is empty and removes the icon once there is text, then
 * stores the text in the paymentPrice field of the list entry for that row.
 */
package app.station.tableview.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pridevex.gasstation.common.R;
import com.pridevex.gasstation.common.view.tableview.TableCellsInputView;

public class PaymentPriceWatcher implements TextWatcher {
    public final TableCellsInputView cellsView;
    public final EditText editText;

    public PaymentPriceWatcher(TableCellsInputView cellsView, EditText editText) {
        this.cellsView = cellsView;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            editText.setCompoundDrawables(null, null, null, null);
        } else {
            editText.setCompoundDrawables(TableCellsInputView.loadDrawable(cellsView.getContext(), R.mipmap.pen_icon), null, null, null);
        }
        // The row index comes from the EditText's tag, which must be an Integer within the bounds
        // of paymentList; tag 0 writes to the first entry.
        cellsView.paymentList.get((Integer) editText.getTag()).getPaymentPriceField().setValue(s.toString());
    }
}

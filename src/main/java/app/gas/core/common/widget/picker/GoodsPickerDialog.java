package app.gas.core.common.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevex.gasstation.common.R;

import app.common.base.TextSpinnerAdapter;

import java.util.List;

/**
 * A list of GoodsItems in a dialog under a title; tapping one closes the dialog and hands the
 * item's name and value to pickListener. setItems before each show() to show the current list.
 */
public class GoodsPickerDialog {
    public Dialog dialog;
    public TextView titleView;
    public PickListener pickListener;

    public interface PickListener {
        void onPick(String name, Object value);
    }

    private final ListView listView;

    public GoodsPickerDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_goods_picker);
        titleView = dialog.findViewById(R.id.tv_picker_title);
        listView = dialog.findViewById(R.id.lv_picker_items);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The cast needs the adapter to hold GoodsItems, which setItems ensures.
            GoodsItem item = (GoodsItem) parent.getItemAtPosition(position);
            // Dismiss comes before the listener, so a listener that opens another dialog is not
            // affected by this one closing.
            dialog.dismiss();
            if (pickListener != null) {
                pickListener.onPick(item.getName(), item.getValue());
            }
        });
    }

    /**
     * The adapter is replaced on each call. Call this before show() so the dialog lists the
     * current items; until the first call the list is empty.
     */
    public void setItems(List<GoodsItem> items) {
        listView.setAdapter(new TextSpinnerAdapter<GoodsItem>(dialog.getContext(), items) {});
    }
}

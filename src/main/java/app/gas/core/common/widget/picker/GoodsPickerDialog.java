package app.gas.core.common.widget.picker;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Placeholder so the table views compile: to be replaced by the views helper's GoodsPickerDialog
 * at merge. Shows the items' names in a list and hands the picked name and value to pickListener.
 */
public class GoodsPickerDialog {
    public interface PickListener {
        void onPick(String name, Object value);
    }

    public PickListener pickListener;
    private final Context context;
    private List<GoodsItem> items = new ArrayList<>();

    public GoodsPickerDialog(Context context) {
        this.context = context;
    }

    public void setItems(List<GoodsItem> items) {
        this.items = items;
    }

    public void show() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        new AlertDialog.Builder(context).setItems(names, (dialog, which) ->
                pickListener.onPick(items.get(which).name, items.get(which).value)).show();
    }
}

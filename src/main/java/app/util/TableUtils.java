package app.util;

import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.view.tableview.SelectionView;

import java.util.List;
import java.util.Map;

import app.gas.core.common.widget.picker.GoodsItem;

/**
 * Turns the form's option lists into picker items.
 */
public class TableUtils {
    /**
     * Fills items from initFormSelect options, each a map of {id: label}, one item per entry: the
     * label shown, and as value a map with the id under "value" (the tag the forms read back). The
     * SelectionView then picks from items. Null options leave both as they are.
     */
    public static void bindSelection(List options, SelectionView view, List<GoodsItem> items) {
        if (options == null) {
            return;
        }
        // Cleared only once options arrive, so a null load keeps the earlier items.
        items.clear();
        for (Object option : options) {
            // Each option must be a Map, and every entry becomes one item. For example {"7": "A"}
            // gives the item "A" with value {"value": "7"}.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) option).entrySet()) {
                SelfHashMap<String, Object> value = new SelfHashMap<>();
                value.put("value", entry.getKey());
                // String.valueOf turns a null label into the text "null".
                items.add(new GoodsItem(String.valueOf(entry.getValue()), value));
            }
        }
        view.setItems(items);
    }
}

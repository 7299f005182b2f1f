package com.pridevex.gasstation.common.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pridevex.gasstation.common.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

import java.util.ArrayList;
import java.util.List;

import app.gas.core.common.widget.picker.GoodsItem;
import app.gas.core.common.widget.picker.GoodsPickerDialog;
import app.station.tableview.binding.SelectionViewBinder;

/**
 * A form row: the title and the picked option. A tap opens a picker over the
 * items; the picked item's name is shown in valueView and its value (an option map holding
 * "value", see TableUtils.bindSelection) becomes valueView's tag.
 */
public class SelectionView extends TitleRow {
    public interface SelectListener {
        void onSelect(SelectionView view, Object key);
    }

    public TextView valueView;
    public SelectListener selectListener;
    public List<GoodsItem> items = new ArrayList<>();
    /**
     * Stays set after a match, so each later setItems picks again.
     */
    private Integer aheadKey;

    public SelectionView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.layout_title_row_text);
        valueView = findViewById(R.id.tv_row_value);
        // Each tap builds a new picker over the items as they stand then.
        setOnClickListener(v -> {
            GoodsPickerDialog dialog = new GoodsPickerDialog(getContext());
            dialog.setItems(items);
            dialog.pickListener = pickListener();
            dialog.dialog.show();
        });
    }

    /**
     * Subclasses swap the binder that applies a pick; each call makes a new one.
     */
    protected GoodsPickerDialog.PickListener pickListener() {
        return new SelectionViewBinder(this);
    }

    /** The items to pick from; the one whose "value" is the ahead key is picked now. */
    public void setItems(List<GoodsItem> items) {
        this.items = items;
        pickAheadKey();
    }

    /** Picks the option whose "value" is key, now or once the items are set. */
    public void setAheadKey(Integer key) {
        aheadKey = key;
        pickAheadKey();
    }

    private void pickAheadKey() {
        for (GoodsItem item : items) {
            // Each matching item goes to onPick, not only the first. With no ahead key nothing is
            // picked. Every item's value must be a SelfHashMap or this cast throws.
            if (aheadKey != null && aheadKey.equals(((SelfHashMap<String, Object>) item.value).getInteger("value"))) {
                pickListener().onPick(item.name, item.value);
            }
        }
    }
}

/*
 * Spinner adapter that shows each item's name in the textview_spiner layout. It reuses row views
 * through a ViewHolder kept in the view tag, and caches child views by id in a SparseArray. Every
 * item is cast to GoodsItem, so T must be GoodsItem or a subclass, or getView throws
 * ClassCastException.
 */
package app.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevex.gasstation.common.R;

import app.gas.core.common.widget.picker.GoodsItem;

import java.util.List;

public abstract class TextSpinnerAdapter<T> extends ArrayAdapter<T> {
    public static class ViewHolder {
        public View root;
        public SparseArray<View> views;

        public ViewHolder(View view) {
            this.root = view;
            this.views = new SparseArray<>();
        }
    }

    public TextSpinnerAdapter(Context context, List<T> list) {
        // Resource 0 is passed because getView inflates its own row layout.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        T item = getItem(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.textview_spiner, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // Recycled rows always carry a holder, since only this method creates them and tags
            // them on creation.
            viewHolder = (ViewHolder) view.getTag();
        }
        GoodsItem goodsItem = (GoodsItem) item;
        int textViewId = R.id.tv_chart_textview;
        // Cache child views by id to avoid repeated lookups.
        View textView = viewHolder.views.get(textViewId);
        // The first bind of a row looks up the TextView and stores it. Later binds of the same row
        // reuse the stored view.
        if (textView == null) {
            textView = viewHolder.root.findViewById(textViewId);
            viewHolder.views.put(textViewId, textView);
        }
        ((TextView) textView).setText(goodsItem.getName());
        return view;
    }
}

/*
 * Lists goods with an editable price per row and records the typed price back into the row data.
 * Each bind shows the name, the price and the "/"-prefixed unit from the row's nested "ShopGoods"
 * map. It then attaches a fresh text watcher that writes the parsed price as "goodsPriceBefore" on
 * the outer row map and marks that row alone as "lastEdit". The holder keeps its current watcher
 * so the next bind can detach it. Whole-row clicks go to onClick, which passes the outer row map
 * from the tag to the goods listener.
 */
package com.pridevex.gasstation.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

import app.text.builder.support.StringHelper;

import java.util.List;

public class ChangeGoodsPriceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public LayoutInflater inflater;
    public List<SelfHashMap<String, Object>> items;
    public OnGoodsClickListener goodsClickListener;

    public ChangeGoodsPriceAdapter2(Context context, List<SelfHashMap<String, Object>> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The display values come from the nested map, while the tag and the watcher write to the
        // outer items entry.
        SelfHashMap<String, Object> item = items.get(position).getMap("ShopGoods");
        if(holder instanceof OrderViewHolder){
            OrderViewHolder h = (OrderViewHolder) holder;
            h.goodsName.setText(item.getAllString("goodsName"));
            h.itemView.setTag(items.get(position));
            h.itemView.setOnClickListener(this);
            // The watcher of the row this holder showed before goes first, so this setText and
            // later typing mark only the row now shown.
            if (h.priceWatcher != null) h.etPrice.removeTextChangedListener(h.priceWatcher);
            // The text is set before the new watcher is added, so loading the stored price does
            // not count as an edit.
            h.etPrice.setText(item.getAllString("goodsPrice"));
            StringHelper.setText(item, "goodsUnit", StringHelper.text("/"), h.goodsUnit);
            h.etPrice.addTextChangedListener(h.priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text that does not parse as a number, including an empty field, leaves 0.0.
                    // For example, typing "12.5" stores 12.5 and clearing the field stores 0.0.
                    double price = 0.0;
                    try{
                        price = Double.valueOf(s.toString());
                    }catch (Exception ignore){

                    }
                    items.get(position).put("goodsPriceBefore",price);
                    // Clearing the flag on every row and then setting it on this one keeps exactly
                    // one row marked after each edit.
                    for (SelfHashMap<String, Object> item : items) {
                        item.put("lastEdit",false);
                    }
                    items.get(position).put("lastEdit",true);
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (goodsClickListener == null) return;
        switch (v.getId()) {
            case R.id.rl_order_item:
                goodsClickListener.onGoodsClick((SelfHashMap<String, Object>) v.getTag());
                break;
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_changegoods_item, viewGroup, false);
        return new OrderViewHolder(view);
    }

    public void setOnRobClickListener(OnGoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(SelfHashMap<String, Object> param);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goodsName)
        public TextView goodsName;
        @BindView(R.id.etPrice)
        public EditText etPrice;
        @BindView(R.id.goodsUnit)
        public TextView goodsUnit;
        /**
         * Holds the watcher now attached to etPrice, or null before the first bind; rebinding
         * removes it.
         */
        public TextWatcher priceWatcher;

        public OrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}

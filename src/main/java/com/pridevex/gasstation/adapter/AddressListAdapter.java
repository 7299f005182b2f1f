/*
 * Shows a list of address entries; each row fills the contact name, a "电话:" phone line and the
 * detail text from the row's nested "Address" map. Rows come from the list passed in, which the
 * adapter keeps by reference; its size is the item count, and a null list shows nothing. Clicks on
 * the delete view, the edit view and the whole row all go to this adapter's onClick. onClick picks
 * the listener method by view id and passes back the full row map stored in the view's tag.
 */
package com.pridevex.gasstation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.util.ImageGlideUtil;
import com.pridevex.gasstation.common.view.BoldTextView;

import app.text.builder.support.StringHelper;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public List<SelfHashMap<String, Object>> items;
    public AddressListAdapter.OnItemClickListener itemClickListener;
    public LayoutInflater inflater;
    public AddressListAdapter(Context context, List<SelfHashMap<String, Object>> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        ImageGlideUtil.instance(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarryListViewholder h = (CarryListViewholder) holder;
        SelfHashMap<String, Object> item = items.get(position);
        // Click handlers and tags are attached only if a listener is already set when the row
        // binds, so setOnItemClickListener has to be called before rows are shown for clicks to
        // reach it.
        if (itemClickListener != null) {
            h.tvDeleteView.setOnClickListener(this);
            h.tvDeleteView.setTag(item);

            h.tvEditTrack.setTag(item);
            h.tvEditTrack.setOnClickListener(this);

            h.itemView.setTag(item);
            h.itemView.setOnClickListener(this);
        }
        // Name, phone and detail all come from this nested map, not from the outer row map that
        // the tags carry.
        SelfHashMap<String, Object> address = item.getMap("Address");
        h.tvOwnerName.setText(address.getAllString("addressContacter"));
        h.tvUserName.setText(StringHelper.text("电话:").append(address.getAllString("addressContactMobile")).toString());

        h.tvAddress.setText(address.getAllString("addressDetail"));
    }

    @Override
    public void onClick(View v) {
        // Only these three ids are dispatched; a click from any other view that uses this listener
        // does nothing.
        switch (v.getId()){
            case R.id.tv_delete_view:
                itemClickListener.deleteListener((SelfHashMap<String, Object>) v.getTag());
                break;
            case R.id.tv_edit_track:
                itemClickListener.editListener((SelfHashMap<String, Object>) v.getTag());
                break;
            case R.id.rl_address_layout:
                itemClickListener.itemClickListener((SelfHashMap<String, Object>) v.getTag());
                break;
        }
    }

    /**
     * Every row uses the same layout and holder type, so viewType is not used.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_addresslist_item, parent, false);
        return new CarryListViewholder(view);
    }

    /**
     * Replaces the listener; each row picks it up at its next bind.
     */
    public void setOnItemClickListener(AddressListAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void editListener(SelfHashMap<String, Object> param);      //编辑
        void itemClickListener(SelfHashMap<String, Object> param); //整个item
        void deleteListener(SelfHashMap<String, Object> param);    //删除
    }

    public class CarryListViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_owner_name)
        public BoldTextView tvOwnerName;
        @BindView(R.id.tv_user_name)
        public BoldTextView tvUserName;
        @BindView(R.id.tv_address)
        public TextView tvAddress;
        @BindView(R.id.rl_msg_layout)
        public RelativeLayout rlMsgLayout;
        @BindView(R.id.tv_delete_view)
        public TextView tvDeleteView;
        @BindView(R.id.tv_edit_track)
        public TextView tvEditTrack;
        @BindView(R.id.rl_address_layout)
        public RelativeLayout rlAddressLayout;
        public CarryListViewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

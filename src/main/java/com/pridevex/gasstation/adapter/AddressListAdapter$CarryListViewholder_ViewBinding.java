/*
 * Connects a CarryListViewholder to the views of one inflated address row and later releases them.
 * The constructor looks up each view by id under the given source view and stores it in the
 * matching holder field. unbind drops the holder reference and nulls the text fields, and it may
 * run only once per binding.
 */
package com.pridevex.gasstation.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.BoldTextView;

public class AddressListAdapter$CarryListViewholder_ViewBinding implements Unbinder {
    public AddressListAdapter.CarryListViewholder target;

    public AddressListAdapter$CarryListViewholder_ViewBinding(AddressListAdapter.CarryListViewholder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing under
        // source or the view is not of the given class, so the row layout must contain all seven
        // ids.
        target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", BoldTextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", BoldTextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.rlMsgLayout = Utils.findRequiredViewAsType(source, R.id.rl_msg_layout, "field 'rlMsgLayout'", RelativeLayout.class);
        target.tvDeleteView = Utils.findRequiredViewAsType(source, R.id.tv_delete_view, "field 'tvDeleteView'", TextView.class);
        target.tvEditTrack = Utils.findRequiredViewAsType(source, R.id.tv_edit_track, "field 'tvEditTrack'", TextView.class);
        target.rlAddressLayout = Utils.findRequiredViewAsType(source, R.id.rl_address_layout, "field 'rlAddressLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddressListAdapter.CarryListViewholder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOwnerName = null;
        target.tvUserName = null;
        target.tvAddress = null;
        target.tvDeleteView = null;
        target.tvEditTrack = null;
    }
}

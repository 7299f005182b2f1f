/*
 * Connects AddressListActivity's injected view fields to the views in its inflated layout and
 * clears them again on unbind.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import butterknife.internal.Utils;

public class AddressListActivity_ViewBinding implements Unbinder {
  public AddressListActivity target;

  /**
   * Looks up each view by id and checks its type; a missing or wrongly typed view fails here, and
   * the message names the field.
   */
  public AddressListActivity_ViewBinding(AddressListActivity target,
      View sourceView) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(sourceView, R.id.rev_addresslist, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(sourceView, R.id.refresh_attention, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mRlAdd = Utils.findRequiredViewAsType(sourceView, R.id.ll_add, "field 'mRlAdd'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(sourceView, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  /**
   * Works only once: a second call finds target null and throws IllegalStateException. Clearing
   * the fields lets the activity's views be released.
   */
  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mRlAdd = null;
    target.etSearch = null;
  }
}

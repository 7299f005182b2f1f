/*
 * Connects FaceOrderFragment's five view fields to its inflated layout and releases them again.
 * The constructor looks up each id in source and writes the view straight into the fragment's
 * public field. Utils.findRequiredViewAsType fails if a view is missing or has another type.
 * unbind clears those same fields and the back reference.
 */
package com.pridevex.gasstation.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import butterknife.internal.Utils;

public class FaceOrderFragment_ViewBinding implements Unbinder {
    public FaceOrderFragment target;

    public FaceOrderFragment_ViewBinding(FaceOrderFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refreshLayout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.view_search=Utils.findRequiredViewAsType(source, R.id.view_search, "field 'view_search'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tablayout, "field 'tabLayout'", TabLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reading the field into a local first lets the reference be cleared before the fragment's
        // fields are nulled.
        FaceOrderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target means a second unbind finds null and throws, so each binding can be
        // released only once.
        this.target = null;
        target.mRefreshLayout = null;
        target.view_search = null;
        target.etSearch = null;
        target.tabLayout = null;
        target.mRecyclerView = null;
    }
}

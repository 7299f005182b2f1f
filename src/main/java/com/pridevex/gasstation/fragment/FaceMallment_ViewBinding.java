/*
 * Binding for FaceMallment. The constructor finds the refresh layout and the list by id under the
 * given root view and stores them in the fragment's fields. unbind later nulls those fields and
 * drops the binding's hold on the fragment.
 */
package com.pridevex.gasstation.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import butterknife.internal.Utils;

/**
 * Binds the refresh layout and list of FaceMallment by id; unbind clears them again.
 */
public class FaceMallment_ViewBinding implements Unbinder {
    public FaceMallment target;

    public FaceMallment_ViewBinding(FaceMallment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.driStationRefresh, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_oil, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FaceMallment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}

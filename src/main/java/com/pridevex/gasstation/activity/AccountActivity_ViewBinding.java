/*
 * Binds AccountActivity's views to its fields. The constructor looks up each required view by id
 * under the given root view, casts it and assigns it to the matching field. unbind drops the
 * activity reference and sets eight of the bound fields to null; the other five keep their views.
 * A second unbind throws.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.BoldTextView;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

public class AccountActivity_ViewBinding implements Unbinder {
    public AccountActivity activity;

    public AccountActivity_ViewBinding(AccountActivity activity, View view) {
        this.activity = activity;
        // Each "field '…'" string describes the field and is used in the error raised when the
        // view is missing or has the wrong type.
        activity.tvMoneyStr = Utils.findRequiredViewAsType(view, R.id.tvMoneyStr, "field 'tvMoneyStr'", TextView.class);
        activity.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", BoldTextView.class);
        activity.tvExchangeNumUnit = Utils.findRequiredViewAsType(view, R.id.tv_exchange_num_unit, "field 'tvExchangeNumUnit'", BoldTextView.class);
        activity.tvExchangeNum = Utils.findRequiredViewAsType(view, R.id.tv_exchange_num, "field 'tvExchangeNum'", BoldTextView.class);
        // line is fetched as a plain View, so no type check is made.
        activity.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
        activity.chargeNumberStr = Utils.findRequiredViewAsType(view, R.id.chargeNumberStr, "field 'chargeNumberStr'", TextView.class);
        activity.chargeNumber = Utils.findRequiredViewAsType(view, R.id.chargeNumber, "field 'chargeNumber'", TextView.class);
        activity.costNumberStr = Utils.findRequiredViewAsType(view, R.id.costNumberStr, "field 'costNumberStr'", TextView.class);
        activity.costNumber = Utils.findRequiredViewAsType(view, R.id.costNumber, "field 'costNumber'", TextView.class);
        activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tb, "field 'tabLayout'", TabLayout.class);
        activity.ivFilter = Utils.findRequiredViewAsType(view, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        activity.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.mrl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    }

    //解绑
    @Override
    public void unbind() {
        AccountActivity activity = this.activity;
        // A null reference means unbind has already run once.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the fields, so any later unbind call fails at the
            // check above.
            this.activity = null;
            activity.tvName = null;
            activity.tvExchangeNum = null;
            activity.chargeNumber = null;
            activity.costNumber = null;
            activity.tabLayout = null;
            activity.ivFilter = null;
            activity.mRecyclerView = null;
            activity.mRefreshLayout = null;
        }
    }
}

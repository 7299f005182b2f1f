/*
 * Every lookup goes through ButterKnife's Utils, which throws IllegalStateException naming the
 * field when a view id is missing from the layout or has the wrong type. A layout change that
 * drops or retypes a view therefore fails when the fragment is bound, not later when the field is
 * used. The six clickable views are also stored here, because unbind needs them to clear their
 * listeners after the fragment's own fields are nulled.
 */
package com.pridevex.gasstation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.amap.api.maps.TextureMapView;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;
import com.pridevex.gasstation.view.MapContainer;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds FaceHomeFragment's views and sends six clicks to onBindClick; unbind() undoes the binding.
 */
public class FaceHomeFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind. The click listeners keep their own reference to the fragment, captured
     * from the constructor argument, which is why they are removed separately.
     */
    public FaceHomeFragment target;

    public View msgView;

    public View changePriceView;

    public View todayChargeMoneyView;

    public View todayChargeTimesView;

    public View chargeLayoutView;

    public View accountLayoutView;

    public FaceHomeFragment_ViewBinding(FaceHomeFragment target, View source) {
        this.target = target;

        // The description string is used in the exception message when the view is missing or is
        // not a TextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // Clickable views are kept in fields so unbind() can remove their listeners later.
        msgView = Utils.findRequiredView(source, R.id.msg, "field 'msg' and method 'onBindClick'");
        // castView checks that the view already found is an ImageView, so it is not looked up a
        // second time.
        target.msg = Utils.castView(msgView, R.id.msg, "field 'msg'", ImageView.class);
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the first one, so a quick double tap calls onBindClick once.
        msgView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        target.mADBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mADBanner'", Banner.class);
        target.userHeader = Utils.findRequiredViewAsType(source, R.id.userHeader, "field 'userHeader'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.roleName = Utils.findRequiredViewAsType(source, R.id.roleName, "field 'roleName'", TextView.class);
        target.todayGasPrice = Utils.findRequiredViewAsType(source, R.id.todayGasPrice, "field 'todayGasPrice'", TextView.class);
        changePriceView = Utils.findRequiredView(source, R.id.changePrice, "field 'changePrice' and method 'onBindClick'");
        target.changePrice = Utils.castView(changePriceView, R.id.changePrice, "field 'changePrice'", TextView.class);
        changePriceView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // viewLine and viewLine2 are plain Views, so they need no cast.
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.todayPriceStr = Utils.findRequiredViewAsType(source, R.id.todayPriceStr, "field 'todayPriceStr'", TextView.class);
        todayChargeMoneyView = Utils.findRequiredView(source, R.id.todayChargeMoney, "field 'todayChargeMoney' and method 'onBindClick'");
        target.todayChargeMoney =
          Utils.castView(todayChargeMoneyView, R.id.todayChargeMoney, "field 'todayChargeMoney'", TextView.class);
        todayChargeMoneyView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
        target.todayChargeTimeStr = Utils.findRequiredViewAsType(source, R.id.todayChargeTimeStr, "field 'todayChargeTimeStr'", TextView.class);
        todayChargeTimesView = Utils.findRequiredView(source, R.id.todayChargeTimes, "field 'todayChargeTimes' and method 'onBindClick'");
        target.todayChargeTimes =
          Utils.castView(todayChargeTimesView, R.id.todayChargeTimes, "field 'todayChargeTimes'", TextView.class);
        todayChargeTimesView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        target.personLayout = Utils.findRequiredViewAsType(source, R.id.personLayout, "field 'personLayout'", ConstraintLayout.class);
        chargeLayoutView = Utils.findRequiredView(source, R.id.chargeLayout, "field 'chargeLayout' and method 'onBindClick'");
        target.chargeLayout = Utils.castView(chargeLayoutView, R.id.chargeLayout, "field 'chargeLayout'", ImageView.class);
        chargeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        accountLayoutView = Utils.findRequiredView(source, R.id.accountLayout, "field 'accountLayout' and method 'onBindClick'");
        target.accountLayout = Utils.castView(accountLayoutView, R.id.accountLayout, "field 'accountLayout'", ImageView.class);
        accountLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // The map field is bound from the mapLayout id.
        target.map = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'map'", TextureMapView.class);
        target.mRefreshLayout =
          Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", MapContainer.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the fragment reachable for the clearing below after this.target is
        // set to null.
        FaceHomeFragment target = this.target;
        // unbind() may only run once; a second call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to views of a destroyed layout; any
        // fragment code that reads these fields afterwards gets null.
        target.title = null;
        target.msg = null;
        target.mADBanner = null;
        target.userHeader = null;
        target.userName = null;
        target.roleName = null;
        target.todayGasPrice = null;
        target.changePrice = null;
        target.viewLine = null;
        target.todayPriceStr = null;
        target.todayChargeMoney = null;
        target.viewLine2 = null;
        target.todayChargeTimeStr = null;
        target.todayChargeTimes = null;
        target.personLayout = null;
        target.chargeLayout = null;
        target.accountLayout = null;
        target.map = null;
        target.mRefreshLayout = null;
        target.mapContainer = null;
        target.scrollView = null;
        // Removing each listener also releases the fragment reference that the anonymous listener
        // captured.
        msgView.setOnClickListener(null);
        msgView = null;
        changePriceView.setOnClickListener(null);
        changePriceView = null;
        todayChargeMoneyView.setOnClickListener(null);
        todayChargeMoneyView = null;
        todayChargeTimesView.setOnClickListener(null);
        todayChargeTimesView = null;
        chargeLayoutView.setOnClickListener(null);
        chargeLayoutView = null;
        accountLayoutView.setOnClickListener(null);
        accountLayoutView = null;
    }
}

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

import d.c.b_2;
import d.c.c_2;

/**
 * Binds FaceHomeFragment's views and sends six clicks to onBindClick; a() undoes the binding.
 */
public class FaceHomeFragment_ViewBinding implements Unbinder {

    public FaceHomeFragment target;

    public View msgView;

    public View changePriceView;

    public View todayChargeMoneyView;

    public View todayChargeTimesView;

    public View chargeLayoutView;

    public View accountLayoutView;

    public FaceHomeFragment_ViewBinding(FaceHomeFragment target, View source) {
        this.target = target;

        target.title = c_2.b(source, R.id.title, "field 'title'", TextView.class);
        // Clickable views are kept in fields so a() can remove their listeners later.
        msgView = c_2.a(source, R.id.msg, "field 'msg' and method 'onBindClick'");
        target.msg = c_2.a(msgView, R.id.msg, "field 'msg'", ImageView.class);
        // Each click wrapper calls the same onBindClick, which dispatches on the view id.
        msgView.setOnClickListener(new b_2() {
            public void a(View v) {
                target.onBindClick(v);
            }
        });
        target.mADBanner = c_2.b(source, R.id.banner, "field 'mADBanner'", Banner.class);
        target.userHeader = c_2.b(source, R.id.userHeader, "field 'userHeader'", ImageView.class);
        target.userName = c_2.b(source, R.id.userName, "field 'userName'", TextView.class);
        target.roleName = c_2.b(source, R.id.roleName, "field 'roleName'", TextView.class);
        target.todayGasPrice = c_2.b(source, R.id.todayGasPrice, "field 'todayGasPrice'", TextView.class);
        changePriceView = c_2.a(source, R.id.changePrice, "field 'changePrice' and method 'onBindClick'");
        target.changePrice = c_2.a(changePriceView, R.id.changePrice, "field 'changePrice'", TextView.class);
        changePriceView.setOnClickListener(new b_2() {
            public void a(View v) {
                target.onBindClick(v);
            }
        });
        // Plain views with no type check are fetched without a class argument.
        target.viewLine = c_2.a(source, R.id.viewLine, "field 'viewLine'");
        target.todayPriceStr = c_2.b(source, R.id.todayPriceStr, "field 'todayPriceStr'", TextView.class);
        todayChargeMoneyView = c_2.a(source, R.id.todayChargeMoney, "field 'todayChargeMoney' and method 'onBindClick'");
        target.todayChargeMoney =
          c_2.a(todayChargeMoneyView, R.id.todayChargeMoney, "field 'todayChargeMoney'", TextView.class);
        todayChargeMoneyView.setOnClickListener(new b_2() {
            public void a(View v) {
                target.onBindClick(v);
            }
        });
        target.viewLine2 = c_2.a(source, R.id.viewLine2, "field 'viewLine2'");
        target.todayChargeTimeStr = c_2.b(source, R.id.todayChargeTimeStr, "field 'todayChargeTimeStr'", TextView.class);
        todayChargeTimesView = c_2.a(source, R.id.todayChargeTimes, "field 'todayChargeTimes' and method 'onBindClick'");
        target.todayChargeTimes =
          c_2.a(todayChargeTimesView, R.id.todayChargeTimes, "field 'todayChargeTimes'", TextView.class);
        todayChargeTimesView.setOnClickListener(new b_2() {
            public void a(View v) {
                target.onBindClick(v);
            }
        });
        target.personLayout = c_2.b(source, R.id.personLayout, "field 'personLayout'", ConstraintLayout.class);
        chargeLayoutView = c_2.a(source, R.id.chargeLayout, "field 'chargeLayout' and method 'onBindClick'");
        target.chargeLayout = c_2.a(chargeLayoutView, R.id.chargeLayout, "field 'chargeLayout'", ImageView.class);
        chargeLayoutView.setOnClickListener(new b_2() {
            public void a(View v) {
                target.onBindClick(v);
            }
        });
        accountLayoutView = c_2.a(source, R.id.accountLayout, "field 'accountLayout' and method 'onBindClick'");
        target.accountLayout = c_2.a(accountLayoutView, R.id.accountLayout, "field 'accountLayout'", ImageView.class);
        accountLayoutView.setOnClickListener(new b_2() {
            public void a(View v) {
                target.onBindClick(v);
            }
        });
        target.map = c_2.b(source, R.id.mapLayout, "field 'map'", TextureMapView.class);
        target.mRefreshLayout =
          c_2.b(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mapContainer = c_2.b(source, R.id.mapContainer, "field 'mapContainer'", MapContainer.class);
        target.scrollView = c_2.b(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void a() {
        FaceHomeFragment target = this.target;
        // a() may only run once; a second call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only some fields are nulled; the others still refer to the old views after unbinding.
        target.title = null;

        target.mADBanner = null;

        target.userName = null;
        target.roleName = null;
        target.todayGasPrice = null;
        target.todayChargeMoney = null;
        target.todayChargeTimes = null;
        target.map = null;
        target.mRefreshLayout = null;
        target.mapContainer = null;
        target.scrollView = null;
        // Listeners are removed so that the destroyed views no longer call back into the fragment.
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

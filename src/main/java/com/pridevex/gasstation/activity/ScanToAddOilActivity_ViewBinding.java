/*
 * Copies the views of an inflated layout into the activity's fields and sends clicks on six of
 * them to the activity's single onBindClick handler. The constructor does all the lookups once.
 * Each required lookup throws if the root view lacks the id or holds a view of another type, so a
 * layout change must be matched here. The six clickable views are also kept in this object's own
 * fields, so that unbind can detach their listeners after it has cleared the activity's fields.
 * unbind works once per binding, and a second call throws.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.AlignedTextView;
import com.pridevex.gasstation.common.view.BoldTextView;
import com.pridevex.gasstation.common.view.originView.MyEditText;
import com.pridevex.gasstation.common.view.platekeyview.PlateEditText;

/**
 * Implements ButterKnife's Unbinder, so the activity's code can release every reference this
 * binding set by calling unbind.
 */
public class ScanToAddOilActivity_ViewBinding implements Unbinder {

  /**
   * Holds the bound activity until unbind runs; null here is the signal that the bindings are
   * already cleared.
   */
  public ScanToAddOilActivity target;

  /**
   * These are the six views that got a click listener in the constructor. They are kept so unbind
   * can set each listener back to null without reading the activity's fields.
   */
  public View qrcodeChargeView, phoneChargeView, innerScannerView, sureView, selectQiangView,
      selectGoodsView;

  /**
   * rootView must contain every id listed below. The description strings passed to Utils only name
   * the field or method in the exception message when a lookup fails.
   */
  public ScanToAddOilActivity_ViewBinding(final ScanToAddOilActivity activity, View rootView) {
    this.target = activity;
    activity.tvShopName = Utils.findRequiredViewAsType( rootView, R.id.tv_shop_name, "field 'tvShopName'", BoldTextView.class);
    activity.todayPriceStr = Utils.findRequiredViewAsType( rootView, R.id.todayPriceStr, "field 'todayPriceStr'", TextView.class);
    activity.todayChargeMoney = Utils.findRequiredViewAsType( rootView, R.id.todayChargeMoney, "field 'todayChargeMoney'", TextView.class);
    activity.viewLine2 = Utils.findRequiredView( rootView, R.id.view_line2, "field 'viewLine2'");
    activity.todayChargeTimeStr = Utils.findRequiredViewAsType( rootView, R.id.todayChargeTimeStr, "field 'todayChargeTimeStr'", TextView.class);
    activity.todayChargeTimes = Utils.findRequiredViewAsType( rootView, R.id.todayChargeTimes, "field 'todayChargeTimes'", TextView.class);
    activity.llAccountLayout = Utils.findRequiredViewAsType( rootView, R.id.ll_account_layout, "field 'llAccountLayout'", ConstraintLayout.class);
    // A clickable view is first found as a plain View and only then cast. The untyped reference is
    // what gets the listener and is stored in qrcodeChargeView, while the cast result fills the
    // typed field.
    View foundQrcodeCharge = Utils.findRequiredView( rootView, R.id.qrcodeCharge, "field 'qrcodeCharge' and method 'onBindClick'");
    activity.qrcodeCharge = Utils.castView( foundQrcodeCharge,R.id.qrcodeCharge, "field 'qrcodeCharge'", BoldTextView.class);
    this.qrcodeChargeView = foundQrcodeCharge;
    // DebouncingOnClickListener drops a click that comes before clicks are re-enabled on the main
    // thread. ButterKnife shares that state across its debouncing listeners, so fast taps on two
    // of these views run the handler only once.
    foundQrcodeCharge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same method, so onBindClick has to tell the views apart by
        // clickedView.getId().
        activity.onBindClick(clickedView);
      }
    });
    View foundPhoneCharge = Utils.findRequiredView( rootView, R.id.phoneCharge, "field 'phoneCharge' and method 'onBindClick'");
    activity.phoneCharge = Utils.castView( foundPhoneCharge,R.id.phoneCharge, "field 'phoneCharge'", BoldTextView.class);
    this.phoneChargeView = foundPhoneCharge;
    foundPhoneCharge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onBindClick(clickedView);
      }
    });
    activity.driverStr = Utils.findRequiredViewAsType( rootView, R.id.driverStr, "field 'driverStr'", AlignedTextView.class);
    activity.driver = Utils.findRequiredViewAsType( rootView, R.id.driver, "field 'driver'", TextView.class);
    activity.driverPhoneStr = Utils.findRequiredViewAsType( rootView, R.id.driverPhoneStr, "field 'driverPhoneStr'", AlignedTextView.class);
    activity.driverPhone = Utils.findRequiredViewAsType( rootView, R.id.driverPhone, "field 'driverPhone'", TextView.class);
    activity.driverAccountStr = Utils.findRequiredViewAsType( rootView, R.id.driverAccountStr, "field 'driverAccountStr'", AlignedTextView.class);
    activity.driverAccount = Utils.findRequiredViewAsType( rootView, R.id.driverAccount, "field 'driverAccount'", TextView.class);
    activity.ivInnerScanner = Utils.findRequiredViewAsType( rootView, R.id.iv_inner_scanner, "field 'ivInnerScanner'", ImageView.class);
    // The container with id innerScanner takes the clicks, while ivInnerScanner above is only the
    // image inside it and has no listener.
    View foundInnerScanner = Utils.findRequiredView( rootView, R.id.innerScanner, "field 'innerScanner' and method 'onBindClick'");
    activity.innerScanner = Utils.castView( foundInnerScanner,R.id.innerScanner, "field 'innerScanner'", ConstraintLayout.class);
    this.innerScannerView = foundInnerScanner;
    foundInnerScanner.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onBindClick(clickedView);
      }
    });
    activity.qrcodeLayout = Utils.findRequiredViewAsType( rootView, R.id.qrcodeLayout, "field 'qrcodeLayout'", ConstraintLayout.class);
    activity.etPhone = Utils.findRequiredViewAsType( rootView, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    activity.chargePhoneDriverStr = Utils.findRequiredViewAsType( rootView, R.id.chargePhoneDriverStr, "field 'chargePhoneDriverStr'", AlignedTextView.class);
    activity.chargePhoneDriver = Utils.findRequiredViewAsType( rootView, R.id.chargePhoneDriver, "field 'chargePhoneDriver'", TextView.class);
    activity.driverPhoneAccountStr = Utils.findRequiredViewAsType( rootView, R.id.driverPhoneAccountStr, "field 'driverPhoneAccountStr'", AlignedTextView.class);
    activity.driverPhoneAccount = Utils.findRequiredViewAsType( rootView, R.id.driverPhoneAccount, "field 'driverPhoneAccount'", TextView.class);
    activity.phoneLayout = Utils.findRequiredViewAsType( rootView, R.id.phoneLayout, "field 'phoneLayout'", ConstraintLayout.class);
    activity.viewLine = Utils.findRequiredView( rootView, R.id.view_line, "field 'viewLine'");
    // The id is tv_select_goods while the field is tvSelectGoods. Renaming either one means
    // changing both this lookup and the matching line in unbind.
    View foundSelectGoods = Utils.findRequiredView( rootView, R.id.tv_select_goods, "field 'tvSelectGoods' and method 'onBindClick'");
    activity.tvSelectGoods = Utils.castView( foundSelectGoods,R.id.tv_select_goods, "field 'tvSelectGoods'", TextView.class);
    this.selectGoodsView = foundSelectGoods;
    foundSelectGoods.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onBindClick(clickedView);
      }
    });
    View foundSelectQiang = Utils.findRequiredView( rootView, R.id.tv_select_qiang, "field 'tvSelectQiang' and method 'onBindClick'");
    activity.tvSelectQiang = Utils.castView( foundSelectQiang,R.id.tv_select_qiang, "field 'tvSelectQiang'", TextView.class);
    this.selectQiangView = foundSelectQiang;
    foundSelectQiang.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onBindClick(clickedView);
      }
    });
    // etCarCood must be a PlateEditText in the layout, or castView throws a
    // ClassCastException-based error while the screen is being created.
    activity.etCarCood = Utils.findRequiredViewAsType( rootView, R.id.et_car_cood, "field 'etCarCood'", PlateEditText.class);
    activity.orderMoneyStr = Utils.findRequiredViewAsType( rootView, R.id.orderMoneyStr, "field 'orderMoneyStr'", TextView.class);
    activity.orderMoney = Utils.findRequiredViewAsType( rootView, R.id.orderMoney, "field 'orderMoney'", TextView.class);
    activity.etPayAmount = Utils.findRequiredViewAsType( rootView, R.id.et_pay_amount, "field 'etPayAmount'", MyEditText.class);
    activity.llAmountLayout = Utils.findRequiredViewAsType(rootView, R.id.ll_amount_layout, "field 'llAmountLayout'", LinearLayout.class);
    activity.dingweidian = Utils.findRequiredViewAsType(rootView, R.id.dingweidian, "field 'dingweidian'", TextView.class);
    activity.tvPriceUnit = Utils.findRequiredViewAsType( rootView, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
    activity.etCountNum = Utils.findRequiredViewAsType( rootView, R.id.et_count_num, "field 'etCountNum'", MyEditText.class);
    activity.tvDescHint = Utils.findRequiredViewAsType( rootView, R.id.tv_desc_hint, "field 'tvDescHint'", TextView.class);
    activity.etDescOrder = Utils.findRequiredViewAsType( rootView, R.id.et_desc_order, "field 'etDescOrder'", MyEditText.class);
    // tv_sure is the last clickable view bound. Its listener, like the others, is removed at the
    // end of unbind.
    View foundSure = Utils.findRequiredView( rootView, R.id.tv_sure, "field 'tvSure' and method 'onBindClick'");
    activity.tvSure = Utils.castView( foundSure,R.id.tv_sure, "field 'tvSure'", TextView.class);
    this.sureView = foundSure;
    foundSure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onBindClick(clickedView);
      }
    });
    // The remaining lookups have no listener, and unbind only sets them to null.
    activity.waybillCode = Utils.findRequiredViewAsType( rootView, R.id.waybillCode, "field 'waybillCode'", TextView.class);
    activity.waybillStr = Utils.findRequiredViewAsType( rootView, R.id.waybillStr, "field 'waybillStr'", TextView.class);
    activity.rlTop = Utils.findRequiredViewAsType( rootView, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  /**
   * unbind sets every field assigned in the constructor back to null, so the activity no longer
   * holds views after this call.
   */
  @Override
  public void unbind() {

    ScanToAddOilActivity activity = this.target;
    // The null target marks a binding that has already been released, so a second unbind throws
    // instead of clearing twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so the binding no longer points at the activity even if a later
    // step throws.
    this.target = null;
    activity.tvShopName = null;
    activity.todayPriceStr = null;
    activity.todayChargeMoney = null;
    activity.viewLine2 = null;
    activity.todayChargeTimeStr = null;
    activity.todayChargeTimes = null;
    activity.llAccountLayout = null;
    activity.qrcodeCharge = null;
    activity.phoneCharge = null;
    activity.driverStr = null;
    activity.driver = null;
    activity.driverPhoneStr = null;
    activity.driverPhone = null;
    activity.driverAccountStr = null;
    activity.driverAccount = null;
    activity.ivInnerScanner = null;
    activity.innerScanner = null;
    activity.qrcodeLayout = null;
    activity.etPhone = null;
    activity.chargePhoneDriverStr = null;
    activity.chargePhoneDriver = null;
    activity.driverPhoneAccountStr = null;
    activity.driverPhoneAccount = null;
    activity.phoneLayout = null;
    activity.viewLine = null;
    activity.tvSelectGoods = null;
    activity.tvSelectQiang = null;
    activity.etCarCood = null;
    activity.orderMoneyStr = null;
    activity.orderMoney = null;
    activity.etPayAmount = null;
    activity.llAmountLayout = null;
    activity.dingweidian = null;
    activity.tvPriceUnit = null;
    activity.etCountNum = null;
    activity.tvDescHint = null;
    activity.etDescOrder = null;
    activity.tvSure = null;
    activity.waybillCode = null;
    activity.waybillStr = null;
    activity.rlTop = null;
    // The listeners are detached through this object's saved views, because the activity's
    // matching fields were already set to null above.
    this.qrcodeChargeView.setOnClickListener(null);
    this.qrcodeChargeView = null;
    this.phoneChargeView.setOnClickListener(null);
    this.phoneChargeView = null;
    this.innerScannerView.setOnClickListener(null);
    this.innerScannerView = null;
    this.selectGoodsView.setOnClickListener(null);
    this.selectGoodsView = null;
    this.selectQiangView.setOnClickListener(null);
    this.selectQiangView = null;
    this.sureView.setOnClickListener(null);
    this.sureView = null;
  }
}

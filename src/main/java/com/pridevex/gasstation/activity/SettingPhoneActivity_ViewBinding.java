/*
 * Wires SettingPhoneActivity to its layout. The constructor finds each required view in the given
 * root, checks its type, and stores it in the matching public field of the activity. It then
 * attaches debouncing click listeners to the verify-code label and the next button, and both call
 * onViewClicked, which switches on the view id. unbind clears target, nulls the bound fields and
 * removes both listeners, and any later call throws IllegalStateException.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.EditTextPhone;

public class SettingPhoneActivity_ViewBinding implements Unbinder {
  public SettingPhoneActivity target;

  /**
   * Holds the verify-code label, not the root layout, so that its listener can be removed in
   * unbind.
   */
  public View sourceView;

  /**
   * Holds the next button for the same reason.
   */
  public View nextView;

  public SettingPhoneActivity_ViewBinding(SettingPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails at bind time with this description if the id is missing, and castView fails
    // if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_setting_phone_verify, "field 'tvSettingPhoneVerify' and method 'onViewClicked'");
    target.tvSettingPhoneVerify = Utils.castView(view, R.id.tv_setting_phone_verify, "field 'tvSettingPhoneVerify'", TextView.class);
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are found and type-checked in one call each and get no listener.
    target.etSettingPhone = Utils.findRequiredViewAsType(source, R.id.et_setting_phone, "field 'etSettingPhone'", EditTextPhone.class);
    target.etSettingVerify = Utils.findRequiredViewAsType(source, R.id.et_setting_verify, "field 'etSettingVerify'", EditText.class);
    target.tvSettingPhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'tvSettingPhone'", TextView.class);
    target.tvVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated call fails early instead of
    // working on the activity twice.
    this.target = null;

    target.tvSettingPhoneVerify = null;
    target.btnNext = null;
    target.etSettingPhone = null;
    target.etSettingVerify = null;
    target.tvSettingPhone = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}

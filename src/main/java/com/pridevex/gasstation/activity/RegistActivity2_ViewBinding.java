/*
 * Binds RegistActivity2's views in a fixed order. The constructor finds each required view in the
 * source and assigns it to the matching target field. It also hooks the register button to a
 * debounced listener that forwards clicks to onViewClicked. unbind reverses this by clearing the
 * fields and the listener, and it may run only once per binding.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.EditTextPhone;
import com.pridevex.gasstation.view.PhotoGroupView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegistActivity2_ViewBinding implements Unbinder {
  public RegistActivity2 target;

  /**
   * Kept separately so unbind can remove the click listener after the target field is cleared.
   */
  public View registView;

  public RegistActivity2_ViewBinding(final RegistActivity2 target, View source) {
    this.target = target;

    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyNumber = Utils.findRequiredViewAsType(source, R.id.et_company_number, "field 'etCompanyNumber'", EditText.class);
    target.etPeopleName = Utils.findRequiredViewAsType(source, R.id.et_people_name, "field 'etPeopleName'", EditText.class);
    target.etPeopleTelephone = Utils.findRequiredViewAsType(source, R.id.et_people_telephone, "field 'etPeopleTelephone'", EditTextPhone.class);
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.etLoginPassword2 = Utils.findRequiredViewAsType(source, R.id.et_login_password2, "field 'etLoginPassword2'", EditText.class);
    // The description string goes into the exception message Utils raises when the id is missing
    // from the layout.
    registView =  Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(registView, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    // The debouncing listener ignores rapid repeat taps, so a double tap cannot send two
    // registration requests at once.
    registView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.pgvGroupPhoto = Utils.findRequiredViewAsType(source, R.id.pgv_group_photo, "field 'pgvGroupPhoto'", PhotoGroupView.class);
  }

  @Override
  public void unbind() {
    RegistActivity2 target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyName = null;
    target.etCompanyNumber = null;
    target.etPeopleName = null;
    target.etPeopleTelephone = null;
    target.etLoginName = null;
    target.etLoginPassword = null;
    target.etLoginPassword2 = null;
    target.tvRegist = null;
    target.pgvGroupPhoto = null;

    // Detaching the listener stops later taps from calling onViewClicked on an activity whose
    // fields are now null.
    registView.setOnClickListener(null);
    registView = null;
  }
}

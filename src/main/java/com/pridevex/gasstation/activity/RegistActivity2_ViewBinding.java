package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.EditTextPhone;
import com.pridevex.gasstation.view.PhotoGroupView;

import d.c.b_2;
import d.c.c_2;

/**
 * Binds RegistActivity2's views and the register click on construction, and releases them in
 * unbind.
 */
public class RegistActivity2_ViewBinding implements Unbinder {
  public RegistActivity2 target;

  public View registView;

  public RegistActivity2_ViewBinding(final RegistActivity2 target, View source) {
    this.target = target;

    target.etCompanyName = c_2.b(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyNumber = c_2.b(source, R.id.et_company_number, "field 'etCompanyNumber'", EditText.class);
    target.etPeopleName = c_2.b(source, R.id.et_people_name, "field 'etPeopleName'", EditText.class);
    target.etPeopleTelephone = c_2.b(source, R.id.et_people_telephone, "field 'etPeopleTelephone'", EditTextPhone.class);
    target.etLoginName = c_2.b(source, R.id.et_login_name, "field 'etLoginName'", EditText.class);
    target.etLoginPassword = c_2.b(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.etLoginPassword2 = c_2.b(source, R.id.et_login_password2, "field 'etLoginPassword2'", EditText.class);
    // The click listener is set on this view so unbind can detach it later.
    registView =  c_2.a(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    // The field reuses the view already found for the click listener and only casts it to
    // TextView.
    target.tvRegist = c_2.a(registView, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    registView.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.pgvGroupPhoto = c_2.b(source, R.id.pgv_group_photo, "field 'pgvGroupPhoto'", PhotoGroupView.class);
  }

  @Override
  public void unbind() {
    RegistActivity2 target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyName = null;
    target.etCompanyNumber = null;
    target.etPeopleName = null;
    target.etPeopleTelephone = null;
    target.etLoginName = null;
    target.etLoginPassword = null;
    target.etLoginPassword2 = null;
    target.pgvGroupPhoto = null;

    // Detaching the listener drops its reference to the activity after unbind.
    registView.setOnClickListener(null);
    registView = null;
  }
}

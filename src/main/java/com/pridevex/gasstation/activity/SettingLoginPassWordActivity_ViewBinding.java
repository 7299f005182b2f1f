/*
 * Binds the views of the SettingLoginPassWordActivity layout to the activity's fields through
 * ButterKnife's Unbinder contract. The constructor finds and casts each view by id. The confirm
 * button, the forgot-password link and the send-code label also get a debouncing click listener
 * that forwards to the activity's onViewClicked. Their raw views are kept here so unbind can
 * detach those listeners; a second unbind call throws.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.EditTextPhone;
import com.pridevex.gasstation.view.VerifyView;

public class SettingLoginPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind treats a null here as the sign that bindings were already cleared.
   */
  public SettingLoginPassWordActivity target;

  /**
   * These three View fields exist only so unbind can remove the listeners from the clickable
   * views.
   */
  public View btnSureView;

  public View forgetPasswordView;

  public View tvResettingPhoneVerifyView;

  public SettingLoginPassWordActivity_ViewBinding(SettingLoginPassWordActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong type throws with the quoted description; the description also names
    // onViewClicked because this view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields are found and cast in one step and get no listener.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_oldpass_verify, "field 'etOldPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'etForgetPassword' and method 'onViewClicked'");
    target.etForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'etForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlOldLayout = Utils.findRequiredViewAsType(source, R.id.rl_old_layout, "field 'mRlOldLayout'", RelativeLayout.class);
    target.etResettingPhone = Utils.findRequiredViewAsType(source, R.id.et_resetting_phone, "field 'etResettingPhone'", EditTextPhone.class);
    target.etResettingVerify = Utils.findRequiredViewAsType(source, R.id.et_resetting_verify, "field 'etResettingVerify'", EditText.class);
    // The send-code label is both clickable and the text the activity's timer rewrites, so it is
    // bound as a field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_resetting_phone_verify, "field 'tvResettingPhoneVerify' and method 'onViewClicked'");
    target.tvResettingPhoneVerify = Utils.castView(view, R.id.tv_resetting_phone_verify, "field 'tvResettingPhoneVerify'", TextView.class);
    tvResettingPhoneVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llResetting = Utils.findRequiredViewAsType(source, R.id.ll_resetting, "field 'llResetting'", LinearLayout.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.rlPasswordLayout1 = Utils.findRequiredViewAsType(source, R.id.rl_password_layout1, "field 'rlPasswordLayout1'", RelativeLayout.class);
    target.etPayPwd = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd, "field 'etPayPwd'", EditText.class);
    target.rlPasswordLayout2 = Utils.findRequiredViewAsType(source, R.id.rl_password_layout2, "field 'rlPasswordLayout2'", RelativeLayout.class);
    target.etLoginPwdAg = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_ag, "field 'etLoginPwdAg'", EditText.class);
    target.rlPasswordLayout3 = Utils.findRequiredViewAsType(source, R.id.rl_password_layout3, "field 'rlPasswordLayout3'", RelativeLayout.class);
    target.etPayPwdAg = Utils.findRequiredViewAsType(source, R.id.et_pay_pwd_ag, "field 'etPayPwdAg'", EditText.class);
    target.rlPasswordLayout4 = Utils.findRequiredViewAsType(source, R.id.rl_password_layout4, "field 'rlPasswordLayout4'", RelativeLayout.class);
    // verifyView supplies the captcha key and code that the activity requires before it requests
    // an SMS code.
    target.verifyView = Utils.findRequiredViewAsType(source, R.id.ver_view, "field 'verifyView'", VerifyView.class);
  }

  @Override
  public void unbind() {
    SettingLoginPassWordActivity target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references so the views are no longer held through these fields.
    target.etOldPassword = null;
    target.mRlOldLayout = null;
    target.etResettingPhone = null;
    target.etResettingVerify = null;
    target.tvResettingPhoneVerify = null;
    target.llResetting = null;
    target.etLoginPwd = null;
    target.rlPasswordLayout1 = null;
    target.etPayPwd = null;
    target.rlPasswordLayout2 = null;
    target.etLoginPwdAg = null;
    target.rlPasswordLayout3 = null;
    target.etPayPwdAg = null;
    target.rlPasswordLayout4 = null;
    target.verifyView = null;

    // Listeners are removed before the references are dropped. Each anonymous listener holds
    // target, so leaving them attached would keep the activity reachable from its views.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    tvResettingPhoneVerifyView.setOnClickListener(null);
    tvResettingPhoneVerifyView = null;
  }
}

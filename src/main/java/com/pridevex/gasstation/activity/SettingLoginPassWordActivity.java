/*
 * Screen for changing or resetting either the login password or the payment password, chosen by
 * two intent extras that launch sets: settingType and isLoginPassword. initData uses them to show
 * either the old-password row or the phone-and-code block, and to hide the password rows of the
 * other kind. onViewClicked later reads those visibilities to decide which inputs to validate
 * before posting the form. The send-code label requests an SMS code behind a captcha, and the
 * countingDown flag set by a 60-second timer blocks repeat requests while the timer runs.
 */
package com.pridevex.gasstation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.PasswordChangeCallback;
import app.callback.VerifyCodeSendCallback;
import app.common.base.BaseActivity;
import app.gas.core.common.widget.dialog.TipDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.PatternUtil;
import com.pridevex.gasstation.common.util.TextUtil;
import com.pridevex.gasstation.common.util.ViewUtil;
import com.pridevex.gasstation.common.view.EditTextPhone;
import com.pridevex.gasstation.view.VerifyView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingLoginPassWordActivity extends BaseActivity {

    /**
     * Old password; sent only for a login-password change with settingType 1.
     */
    @BindView(R.id.et_oldpass_verify)
    public EditText etOldPassword;//旧密码
    @BindView(R.id.tv_forget_password)
    public TextView etForgetPassword;//忘记密码
    @BindView(R.id.rl_old_layout)
    public RelativeLayout mRlOldLayout;
    /**
     * Phone field, pre-filled from the stored user phone. Its getPhoneText value is sent as tel in
     * both the reset and the SMS requests.
     */
    @BindView(R.id.et_resetting_phone)
    public EditTextPhone etResettingPhone;
    @BindView(R.id.et_resetting_verify)
    public EditText etResettingVerify;
    @BindView(R.id.tv_resetting_phone_verify)
    public TextView tvResettingPhoneVerify;
    @BindView(R.id.ll_resetting)
    public LinearLayout llResetting;

    /**
     * Rows 1 and 3 hold the new login password and its repeat, rows 2 and 4 the new payment
     * password and its repeat; initData hides one pair.
     */
    @BindView(R.id.et_login_pwd)
    public EditText etLoginPwd;
    @BindView(R.id.rl_password_layout1)
    public RelativeLayout rlPasswordLayout1;
    @BindView(R.id.et_pay_pwd)
    public EditText etPayPwd;
    @BindView(R.id.rl_password_layout2)
    public RelativeLayout rlPasswordLayout2;
    @BindView(R.id.et_login_pwd_ag)
    public EditText etLoginPwdAg;
    @BindView(R.id.rl_password_layout3)
    public RelativeLayout rlPasswordLayout3;
    @BindView(R.id.et_pay_pwd_ag)
    public EditText etPayPwdAg;
    @BindView(R.id.rl_password_layout4)
    public RelativeLayout rlPasswordLayout4;

    @BindView(R.id.btn_sure)
    public Button btnSure;
    @BindView(R.id.ver_view)
    public VerifyView verifyView;

    /**
     * Defaults to 1 when the extra is absent; any other value matches none of the settingType
     * branches below.
     */
    public int settingType;//1 密码修改 2 密码重置
    //可跳转到指定页面
    public static void launch(Activity activity, int classId, boolean isLoginWord) {
        Intent intent = new Intent(activity, SettingLoginPassWordActivity.class);
        intent.putExtra("settingType", classId);
        intent.putExtra("isLoginPassword", isLoginWord);
        activity.startActivity(intent);
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setupStatusBar(toolbar);
        toolbar.setBackgroundResource(R.color.white);
        settingType = getIntent().getIntExtra("settingType", 1);
        // Login-password mode sets the title from settingType and hides payment rows 2 and 4,
        // which later makes onViewClicked skip their checks.
        if (getIntent().getBooleanExtra("isLoginPassword", false)) {

            if (settingType == 1) {
                llResetting.setVisibility(View.GONE);
                mRlOldLayout.setVisibility(View.VISIBLE);
                toolbar.setTitle("修改登录密码");
            } else if (settingType == 2) {
                llResetting.setVisibility(View.VISIBLE);
                mRlOldLayout.setVisibility(View.GONE);
                toolbar.setTitle("重置登录密码");
            }
            rlPasswordLayout2.setVisibility(View.GONE);
            rlPasswordLayout4.setVisibility(View.GONE);
        } else {
            // Payment-password mode mirrors the branch above but hides login rows 1 and 3.
            if (settingType == 1) {
                llResetting.setVisibility(View.GONE);
                mRlOldLayout.setVisibility(View.VISIBLE);
                toolbar.setTitle("修改支付密码");
            } else if (settingType == 2) {
                llResetting.setVisibility(View.VISIBLE);
                mRlOldLayout.setVisibility(View.GONE);
                toolbar.setTitle("重置支付密码");
            }
            rlPasswordLayout1.setVisibility(View.GONE);
            rlPasswordLayout3.setVisibility(View.GONE);
        }
        etResettingPhone.setText(Constant.mPreManager.getUserTel());
        // The phone becomes non-editable only when a stored phone exists and the stored user id is
        // positive; otherwise the user can type a number.
        if (!Constant.mPreManager.getUserTel().isEmpty() && Constant.mPreManager.getUserId() > 0) {
            etResettingPhone.setFocusable(false);
            etResettingPhone.setFocusableInTouchMode(false);
        }

        // Confirming the dialog closes the screen. For a login password it first posts
        // TokenEventBus with TOKEN_CODE_999 on the default bus; for a payment password it just
        // finishes.
        tipDialog = new TipDialog(SettingLoginPassWordActivity.this);
        tipDialog.confirmText = "确定";
        tipDialog.dialogListener = new TipDialog.DialogListener() {
            @Override
            public void onResult(Dialog dialog, boolean isCheck) {
                if (getIntent().getBooleanExtra("isLoginPassword", false)) {
                    EventBus.getDefault().post(new TokenEventBus(Constant.TOKEN_CODE_999));
                    finish();
                } else {
                    finish();
                }
            }
        };
    }

    @Override
    public void afterInit() {
        //修改登录密码
        if (getIntent().getBooleanExtra("isLoginPassword", false)) {
            // Live feedback only: the right-hand drawable shows a tick or a cross depending on
            // isPassWordRule. It doesn't block submission, and payment fields get no watcher.
            etLoginPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatternUtil.isPassWordRule(s.toString())) {
                        etLoginPwd.setCompoundDrawables(null, null, ViewUtil.getDrawble(SettingLoginPassWordActivity.this, R.mipmap.w_correct_icon), null);
                    } else {
                        etLoginPwd.setCompoundDrawables(null, null, ViewUtil.getDrawble(SettingLoginPassWordActivity.this, R.mipmap.w_close_icon), null);
                    }
                }
            });
            etLoginPwdAg.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatternUtil.isPassWordRule(s.toString())) {
                        etLoginPwdAg.setCompoundDrawables(null, null, ViewUtil.getDrawble(SettingLoginPassWordActivity.this, R.mipmap.w_correct_icon), null);
                    } else {
                        etLoginPwdAg.setCompoundDrawables(null, null, ViewUtil.getDrawble(SettingLoginPassWordActivity.this, R.mipmap.w_close_icon), null);
                    }
                }
            });
        }
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_loginpassword;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Built in initData with a confirm label and a listener that closes the screen.
     */
    public TipDialog tipDialog;

    /**
     * One handler for the three clickable views bound in the view binding, dispatched by view id.
     */
    @OnClick({R.id.tv_forget_password, R.id.btn_sure, R.id.tv_resetting_phone_verify})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Reset mode also needs the phone and the SMS code; each isEtNull check returns
                // early when the check fails.
                if (settingType == 2) {
                    if (TextUtil.isEtNull(etResettingPhone)) return;
                    if (TextUtil.isEtNull(etResettingVerify)) return;
                }
                // Row visibility stands in for the mode: row 1 is hidden in payment mode, so these
                // checks apply only when a login password is being set.
                if (rlPasswordLayout1.getVisibility() == View.VISIBLE) {
                    if (TextUtil.isEtNull(etLoginPwd)) return;
                    if (TextUtil.isEtNull(etLoginPwdAg)) return;
                    // Both entries are trimmed before comparing. A true result from isStrEq, which
                    // is given the mismatch message, aborts the submit.
                    if (TextUtil.isStrEq(etLoginPwd.getText().toString().trim(),
                            etLoginPwdAg.getText().toString().trim(), "两次输入密码不匹配")) return;
                    if (!PatternUtil.isPassWordRule(ViewUtil.getViewString(etLoginPwd))) {
                        showToast("密码应由大小写字母加数字及特殊字符组成，长度为8-20位");
                        return;
                    }
                    // A password that passed isPassWordRule can still be rejected here; per the
                    // toast, three consecutive or identical characters are not allowed.
                    if (PatternUtil.isPassWordThreeSame(ViewUtil.getViewString(etLoginPwd))) {
                        showToast("密码不允许三个连续或者相同字符");
                        return;
                    }
                }
                // The payment pair is checked only for presence and match; no format rule is
                // applied.
                if (rlPasswordLayout2.getVisibility() == View.VISIBLE) {
                    if (TextUtil.isEtNull(etPayPwd)) return;
                    if (TextUtil.isEtNull(etPayPwdAg)) return;
                    if (TextUtil.isStrEq(etPayPwd.getText().toString().trim(),
                            etPayPwdAg.getText().toString().trim(), "两次输入密码不匹配")) return;
                }
                // Fields depend on mode and settingType: a login change sends oldPwd and newPwd, a
                // login reset sends tel, smsCode and pwd, and a payment reset adds key PAY to
                // those same fields. PasswordChangeCallback handles the response.
                HttpParams params = new HttpParams();
                String url = "";
                // 密码修改
                if (getIntent().getBooleanExtra("isLoginPassword", false)) {
                    if (settingType == 1) {
                        params.put("oldPwd", etOldPassword.getText().toString().trim());
                        params.put("newPwd", etLoginPwd.getText().toString().trim());
                        url = "https://shop-app.example/login/updatePwdByShop";
                    } else if (settingType == 2) {
                        params.put("tel", etResettingPhone.getPhoneText());
                        params.put("smsCode", ViewUtil.getViewString(etResettingVerify));
                        params.put("pwd", ViewUtil.getViewString(etLoginPwd));
                        url = "https://shop-app.example/login/forgetPwd";
                    }

                } else {

                    if (settingType == 2) {
                        params.put("key", "PAY");
                        params.put("tel", etResettingPhone.getPhoneText());
                        params.put("smsCode", ViewUtil.getViewString(etResettingVerify));
                        params.put("pwd", ViewUtil.getViewString(etPayPwd));
                        url = "https://shop-app.example/login/forgetPwd";
                    }
                }
                ((PostRequest) new PostRequest<>(url)
                        .params(params))
                        .execute(new PasswordChangeCallback(this, this, true));
                break;
            case R.id.tv_resetting_phone_verify:
                // While the timer is running, a second tap only shows a toast and sends nothing.
                if (countingDown) {
                    showToast("验证码已发送");
                    return;
                }
                if (TextUtil.isEtNull(etResettingPhone)) return;
                String phone = etResettingPhone.getPhoneText();
                // The captcha key and code from verifyView must both be non-empty; otherwise the
                // tap is silently ignored.
                if (verifyView.getverifyKey().isEmpty() || verifyView.getVerifyCode().isEmpty())
                    return;
                HttpParams smsParams = new HttpParams();
                smsParams.put("tel", phone.trim());
                smsParams.put("sendCode", 5);
                smsParams.put("verifyKey", verifyView.getverifyKey());
                smsParams.put("verifyCode", verifyView.getVerifyCode());
                ((GetRequest) new GetRequest<>("https://shop-app.example/login/sendGeneralSmsCode")
                        .params(smsParams))
                        .execute(new VerifyCodeSendCallback(this, this, true));
                break;
            // Reopens this screen in reset mode (2) for the same password kind and finishes the
            // current screen, so going back doesn't return to the change form.
            case R.id.tv_forget_password:
                launch(this, 2, getIntent().getBooleanExtra("isLoginPassword", false));
                finish();
                break;
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks. Each tick writes the whole seconds left, so 42500
     * ms shows as 42S, and onFinish restores the label.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The flag is set on each tick rather than at start, so it becomes true only once the
            // first tick has run.
            countingDown = true;
            tvResettingPhoneVerify.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            countingDown = false;
            countDownTimer.cancel();
            tvResettingPhoneVerify.setText("获取验证码");
        }
    };

    public boolean countingDown;

    /**
     * Cancelling stops pending ticks from writing to the label of a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        countingDown = false;
    }


}

/*
 * Screen that runs in two modes, chosen by the "intentType" extra: 0 verifies the stored current
 * phone number and 1 binds a new number. Both modes share one layout, and initView relabels it for
 * the mode. A tap on the verify-code label requests an SMS code unless the counting flag is set.
 * The countDownTimer field, once started, shows the seconds left and keeps that flag set. The next
 * button sends phone and code to a check endpoint with PhoneBindCallback in mode 0, and to a
 * binding endpoint with PhoneChangeCallback otherwise. onDestroy cancels the timer.
 */
package com.pridevex.gasstation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.TextUtil;
import com.pridevex.gasstation.common.util.ViewUtil;
import com.pridevex.gasstation.common.view.EditTextPhone;

import app.callback.PhoneBindCallback;
import app.callback.PhoneChangeCallback;
import app.callback.SendCodeCallback;
import app.common.base.BaseActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * 更换手机号。
 */
public class SettingPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_setting_phone_verify)
    public TextView tvSettingPhoneVerify;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.et_setting_phone)
    public EditTextPhone etSettingPhone;
    @BindView(R.id.et_setting_verify)
    public EditText etSettingVerify;
    @BindView(R.id.tv_setting_phone)
    public TextView tvSettingPhone;
    @BindView(R.id.tv_verify_code)
    public TextView tvVerifyCode;

    // 计时器
    public boolean counting;
    /**
     * The timer runs 60 s in 1 s ticks and shows whole seconds left. Integer division drops the
     * remainder, so both 59000 ms and 59999 ms show "59S".
     */
    public CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The flag is set on each tick, not when the code request is sent.
            counting = true;
            tvSettingPhoneVerify.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // onFinish clears the flag and restores the label so that a new code can be requested.
            countDownTimer.cancel();
            counting = false;
            tvSettingPhoneVerify.setText("获取验证码");
        }
    };
    /**
     * Mode read from the start extra: 0 means the current number and 1 means a new number. Any
     * other value, including the -1 default for a missing extra, leaves the layout labels
     * unchanged.
     */
    public int intentType;

    public static void start(Activity context, int intentType) {
        Intent intent = new Intent(context, SettingPhoneActivity.class);
        intent.putExtra("intentType", intentType);
        context.startActivity(intent);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_phone_now;
    }

    @Override
    public void initView() {
        intentType = getIntent().getIntExtra("intentType", -1);
        if (intentType == 0) {
            toolbar.setTitle("验证当前手机号");
            btnNext.setText("下一步");
            etSettingPhone.setText(Constant.mPreManager.getUserTel());
            // In mode 0 the stored number is shown and cannot be focused, so the user verifies it
            // rather than edits it.
            etSettingPhone.setFocusable(false);
            tvSettingPhone.setText("手机号");
            etSettingPhone.setHint("请输入手机号");
        } else if (intentType == 1) {
            toolbar.setTitle("验证新手机号");
            btnNext.setText("确定");
            tvSettingPhone.setText("新手机号");
            etSettingPhone.setHint("请输入新手机号");
        }

    }

    @Override
    public void initData() {
        setupStatusBar(toolbar);
        toolbar.setBackgroundResource(R.color.white);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the label after the screen is destroyed.
        countDownTimer.cancel();
        counting = false;
    }


    @OnClick({R.id.tv_setting_phone_verify, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_setting_phone_verify:
                // While counting, a tap only shows a toast and sends no request.
                if (counting) {
                    showToast("验证码已发送");
                } else {
                    // 获取验证码

                    if (TextUtil.isEtNull(etSettingPhone)) return;

                    String phone = etSettingPhone.getPhoneText();
                    HttpParams requestParams = new HttpParams();
                    requestParams.put("mobile", phone);
                    GetRequest<QueryMsg<String>> stringHttpRequest = new GetRequest<>("https://shop-app.example/login/sendGeneralSmsCode");
                    GetRequest<QueryMsg<String>> httpRequest = stringHttpRequest.params(requestParams);
                    // The result of the send is handled by SendCodeCallback.
                    httpRequest.execute(new SendCodeCallback(this, this, true));
                }
                break;
            case R.id.btn_next:
                // Both fields must pass the check before either mode sends anything.
                if (TextUtil.isEtNull(etSettingPhone)) return;
                if (TextUtil.isEtNull(etSettingVerify)) return;
                // Any intentType other than 0, including -1, takes the binding branch.
                if (intentType == 0) {
                    // 验证当前手机号
                    String phone = etSettingPhone.getPhoneText();
                    String verifyCode = ViewUtil.getViewString(etSettingVerify);
                    HttpParams requestParams = new HttpParams();
                    requestParams.put("mobile", phone);
                    requestParams.put("smsCode", verifyCode);
                    PostRequest<QueryMsg<String>> httpRequest = new PostRequest<>("https://shop-app.example/v1/ali/checkSms");
                    httpRequest.params(requestParams).execute(new PhoneBindCallback(this, this, true));
                } else {
                    // 二次确认
                    if(ViewUtil.isNull(etSettingPhone)) return;
                    PostRequest<QueryMsg<Object>> httpRequest = new PostRequest<>("https://shop-app.example/login/bindingMobile");
                    // The binding request sends the number under "tel", while the check and code
                    // requests use "mobile".
                    httpRequest.params("tel",etSettingPhone.getPhoneText())
                            .params("smsCode",ViewUtil.getViewString(etSettingVerify));
                    httpRequest.execute(new PhoneChangeCallback(this, this,false));
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Connects LoginActivity to its layout. The constructor finds each view by id in source, casts it
 * to the type of the matching field and assigns it on target. It gives six views a debouncing
 * click listener that forwards to onViewClicked, and keeps those six in fields of their own so
 * unbind can detach the listeners. unbind nulls every view field on the activity and clears those
 * listeners; it works once, because it clears target first and a second call throws.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.BoldTextView;
import com.pridevex.gasstation.common.view.EditTextPhone;
import com.pridevex.gasstation.view.VerifyView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, where null marks the bindings as already cleared.
     */
    public LoginActivity target;

    /**
     * The clickable views, kept only so unbind can remove their listeners without looking them up
     * again.
     */
    public View sendCodeView;
    public View forgetView;
    public View loginView;
    public View registView;
    public View contractView;
    public View cusTelView;

    /**
     * Each lookup is required: ButterKnife throws when an id is missing or has the wrong view
     * type, and the quoted description names the field in that error.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", BoldTextView.class);
        target.ivCloseLogin = Utils.findRequiredViewAsType(source, R.id.iv_close_login, "field 'ivCloseLogin'", ImageView.class);
        target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", BoldTextView.class);
        target.tvLoginPwd = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tvLoginPwd'", BoldTextView.class);
        target.phoneStr = Utils.findRequiredViewAsType(source, R.id.phoneStr, "field 'phoneStr'", TextView.class);
        target.edTel = Utils.findRequiredViewAsType(source, R.id.ed_tel, "field 'edTel'", EditTextPhone.class);
        target.msgStr = Utils.findRequiredViewAsType(source, R.id.msgStr, "field 'msgStr'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // Clickable views are found as plain Views first, then cast for the field, and the uncast
        // reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        sendCodeView = view;
        // The debouncing listener suppresses repeated clicks in quick succession, so one fast
        // double tap does not send two requests. All six listeners call the same method, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlSmscode = Utils.findRequiredViewAsType(source, R.id.rl_smscode, "field 'rlSmscode'", RelativeLayout.class);
        target.rlMsgLogin = Utils.findRequiredViewAsType(source, R.id.rl_msg_login, "field 'rlMsgLogin'", RelativeLayout.class);
        target.pwdStr = Utils.findRequiredViewAsType(source, R.id.pwdStr, "field 'pwdStr'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
        target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPwdLogin = Utils.findRequiredViewAsType(source, R.id.rl_pwd_login, "field 'rlPwdLogin'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_resigist, "field 'tvResigist' and method 'onViewClicked'");
        target.tvResigist = Utils.castView(view, R.id.tv_resigist, "field 'tvResigist'", TextView.class);
        registView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbContract = Utils.findRequiredViewAsType(source, R.id.cb_contract, "field 'cbContract'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_contract, "field 'tvContract' and method 'onViewClicked'");
        target.tvContract = Utils.castView(view, R.id.tv_contract, "field 'tvContract'", TextView.class);
        contractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llContractLayout = Utils.findRequiredViewAsType(source, R.id.ll_contract_layout, "field 'llContractLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cus_tel, "field 'tvCusTel' and method 'onViewClicked'");
        target.tvCusTel = Utils.castView(view, R.id.tv_cus_tel, "field 'tvCusTel'", TextView.class);
        cusTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userStr = Utils.findRequiredViewAsType(source, R.id.userStr, "field 'userStr'", BoldTextView.class);
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
        // ver_view is bound to verifyViewSms and ver_view2 to verifyViewPwd. The activity reads
        // the password view in password mode and the SMS view when sending codes, so swapping
        // these ids would mix up the two challenges.
        target.verifyViewSms = Utils.findRequiredViewAsType(source, R.id.ver_view, "field 'verifyViewSms'", VerifyView.class);
        target.verifyViewPwd = Utils.findRequiredViewAsType(source, R.id.ver_view2, "field 'verifyViewPwd'", VerifyView.class);
    }

    @Override
    public void unbind() {
        // Reads and clears target before doing anything else, so a repeated call hits the null
        // check and throws.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field, so the activity no longer holds references to views from this
        // layout.
        target.logo = null;
        target.appName = null;
        target.ivCloseLogin = null;
        target.tvLoginType = null;
        target.tvLoginPwd = null;
        target.phoneStr = null;
        target.edTel = null;
        target.msgStr = null;
        target.etCode = null;
        target.tvSendCode = null;
        target.rlSmscode = null;
        target.rlMsgLogin = null;
        target.pwdStr = null;
        target.etPwd = null;
        target.tvForget = null;
        target.rlPwdLogin = null;
        target.tvLogin = null;
        target.tvResigist = null;
        target.cbContract = null;
        target.tvContract = null;
        target.llContractLayout = null;
        target.tvCusTel = null;
        target.userStr = null;
        target.edName = null;
        target.verifyViewSms = null;
        target.verifyViewPwd = null;

        // Removes the listeners, because each one references target through its doClick.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        registView.setOnClickListener(null);
        registView = null;
        contractView.setOnClickListener(null);
        contractView = null;
        cusTelView.setOnClickListener(null);
        cusTelView = null;
    }
}

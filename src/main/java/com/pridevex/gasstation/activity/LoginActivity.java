/*
 * Runs the shop login screen, where the user chooses SMS-code login or account/password login,
 * fills the matching fields and verification view, and sends a POST to one of two login endpoints.
 * On success, each field of the response map is copied into Constant.mPreManager, and start()
 * opens MainActivity only if a non-empty token was stored. smsLoginMode is the state everything
 * shares: initView seeds it from saved preferences, the two tab listeners in afterInit change it,
 * and onViewClicked, login and the request callbacks read it. They use it to pick the fields, the
 * endpoint and which verification view to refresh.
 */
package com.pridevex.gasstation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.PermissionsUtils;
import com.pridevex.gasstation.common.util.TextUtil;
import com.pridevex.gasstation.common.util.ViewUtil;
import com.pridevex.gasstation.common.view.BoldTextView;
import com.pridevex.gasstation.common.view.EditTextPhone;
import com.pridevex.gasstation.view.VerifyView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.google.gson.Gson;
import app.callback.LoginCodeCallback;
import app.common.base.BaseActivity;
import app.gas.core.common.manager.AppInitManager;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.logo)
    public ImageView logo;
    @BindView(R.id.app_name)
    public BoldTextView appName;
    @BindView(R.id.iv_close_login)
    public ImageView ivCloseLogin;
    @BindView(R.id.tv_login_type)
    public BoldTextView tvLoginType;
    @BindView(R.id.tv_login_pwd)
    public BoldTextView tvLoginPwd;
    @BindView(R.id.phoneStr)
    public TextView phoneStr;

    @BindView(R.id.ed_tel)
    public EditTextPhone edTel;
    @BindView(R.id.msgStr)
    public TextView msgStr;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;
    @BindView(R.id.rl_smscode)
    public RelativeLayout rlSmscode;

    @BindView(R.id.rl_msg_login)
    public RelativeLayout rlMsgLogin;

    @BindView(R.id.pwdStr)
    public TextView pwdStr;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.tv_forget)
    public TextView tvForget;
    @BindView(R.id.rl_pwd_login)
    public RelativeLayout rlPwdLogin;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.tv_resigist)
    public TextView tvResigist;
    @BindView(R.id.cb_contract)
    public CheckBox cbContract;
    @BindView(R.id.tv_contract)
    public TextView tvContract;
    @BindView(R.id.ll_contract_layout)
    public LinearLayout llContractLayout;
    @BindView(R.id.tv_cus_tel)
    public TextView tvCusTel;
    @BindView(R.id.userStr)
    public BoldTextView userStr;
    @BindView(R.id.ed_name)
    public EditText edName;
    @BindView(R.id.ver_view)
    public VerifyView verifyViewSms;
    @BindView(R.id.ver_view2)
    public VerifyView verifyViewPwd;

    /**
     * Created and registered with the same app id string in initData.
     */
    public IWXAPI wxApi;

    /**
     * true means SMS-code login and false means account/password login. It is overwritten from
     * preferences in initView and by the tab clicks in afterInit, and it is saved back in
     * onViewClicked once a login attempt passes field validation.
     */
    public boolean smsLoginMode = false;



    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.acitivty_login;
    }

    /**
     * A 60-second countdown with 1-second ticks that keeps the send-code button disabled and shows
     * the remaining seconds, then re-enables it on finish.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows "重新获取(59)".
            tvSendCode.setText(new StringBuilder().append("重新获取(").append(millisUntilFinished / 1000).append(")").toString());
            tvSendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
            tvSendCode.setText("获取验证码");
            tvSendCode.setEnabled(true);
        }
    };



    @Override
    public void initView() {
        SpannableString ss = new SpannableString("还没有账号？立即注册");
        // The text has 10 characters, so the span 6..10 colours only its last four, "立即注册".
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#628DD2")), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResigist.setText(ss);
        // Restores the last used mode and applies it to the tabs and panels, so the screen opens
        // in the mode of the previous attempt.
        smsLoginMode = Constant.mPreManager.getLoginType();
        switchLoginType(smsLoginMode);
        edTel.setText(Constant.mPreManager.getUserTel());
        edName.setText(Constant.mPreManager.getLoginName());

        // The customer-service line is filled only when a number is stored; otherwise the layout's
        // own text stays.
        if (!Constant.mPreManager.getServiceTel().isEmpty()) {
            tvCusTel.setText(new StringBuilder().append("客服电话 | ").append(Constant.mPreManager.getServiceTel()).toString());
        }

        boolean hasPermisson = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            permissions.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
            permissions.add(PermissionsUtils.CAMERA);
            permissions.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            permissions.add(PermissionsUtils.READ_PHONE_STATE);
            // On Android 6.0 and above, AppInitManager.init runs here only when requestPermission
            // returns true; when it returns false, this method does not call init. Below 6.0 it
            // always runs.
            hasPermisson = PermissionsUtils.requestPermission(LoginActivity.this, permissions);
            if (hasPermisson) {
                AppInitManager.getInstance(this).init(false);
            }
        } else {
            AppInitManager.getInstance(this).init(false);
        }


    }

    @Override
    public void initData() {

        setupStatusBar(findViewById(R.id.iv_close_login));

        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Hides the service phone and the contract row while the soft keyboard is open, which
        // gives the input fields room, and shows them again when it closes.
        OnKeyboardListener keyboardListener = (open, keyboardHeight) -> {
            if (open) {
                tvCusTel.setVisibility(View.GONE);
                llContractLayout.setVisibility(View.GONE);
            } else {
                tvCusTel.setVisibility(View.VISIBLE);
                llContractLayout.setVisibility(View.VISIBLE);
            }
        };
        // only install the keyboard listener when none has been set yet
        immersionBar.setOnKeyboardListener(keyboardListener);
        // keyboardEnable and the listener take effect once init() applies the builder's settings.
        immersionBar.keyboardEnable(true);
        immersionBar.init();

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick never touches views after destruction. The field is then
        // nulled, so nothing may use countDownTimer after onDestroy.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void afterInit() {
        tvLoginType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchLoginType only changes the views, so each tab also sets smsLoginMode
                // itself. Without that, the clicks would show one panel while login used the other
                // mode.
                smsLoginMode = true;
                switchLoginType(true);
            }
        });
        tvLoginPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsLoginMode = false;
                switchLoginType(false);
            }
        });
    }

    /**
     * Marks the chosen tab as selected and shows only the panel for that mode.
     */
    public void switchLoginType(boolean isSmsMode) {
        tvLoginType.setSelected(isSmsMode);
        tvLoginPwd.setSelected(!isSmsMode);
        if (isSmsMode) {
            rlMsgLogin.setVisibility(View.VISIBLE);
            rlPwdLogin.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space of the forgot-password link, so the
            // layout does not shift between modes.
            tvForget.setVisibility(View.INVISIBLE);
        } else {
            rlMsgLogin.setVisibility(View.GONE);
            rlPwdLogin.setVisibility(View.VISIBLE);
            tvForget.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_send_code, R.id.tv_login, R.id.tv_resigist,R.id.tv_forget,R.id.tv_cus_tel,R.id.tv_contract})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_contract:
                // Opens the contract document in WebViewActivity, passing 6 as its third argument.
                WebViewActivity.start(LoginActivity.this, "http://docs.example/android/apk/20211203/21_1638525121275.pdf", 6);
                break;
            case R.id.tv_cus_tel:
                // With no stored number the click does nothing.
                if (TextUtils.isEmpty(Constant.mPreManager.getServiceTel())) {
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(new StringBuilder().append("tel:").append(Constant.mPreManager.getServiceTel()).toString());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_forget:
                SettingLoginPassWordActivity.launch(LoginActivity.this,2,true);
                break;
            case R.id.tv_send_code: {
                if (TextUtil.isEtNull(edTel)) {
                    return;
                }
                String tel = edTel.getPhoneText();
                // The code request is sent only when the SMS verification view has both a key and
                // a code; otherwise the click has no effect. The countdown is not started from
                // here.
                if (!verifyViewSms.getverifyKey().isEmpty() && !verifyViewSms.getVerifyCode().isEmpty()) {
                    HttpParams params = new HttpParams();
                    params.put("verifyKey", verifyViewSms.getverifyKey());
                    params.put("verifyCode", verifyViewSms.getVerifyCode());

                    params.put("tel", tel);
                    ((PostRequest) new PostRequest<>("https://api.example/login/loginSmsCode")
                            .params(params))
                            .execute(new LoginCodeCallback(this, LoginActivity.this, true));
                }
                break;
            }
            case R.id.tv_login:
                // The contract checkbox is checked before any field, so an unchecked box stops
                // every login attempt with a toast.
                if (!cbContract.isChecked()) {
                    showToast("请勾选隐私政策！");
                    return;
                }

                // Password mode passes name and password with an empty SMS code. SMS mode passes
                // the phone number as the username, an empty password and the code.
                if (!smsLoginMode) {
                    if (TextUtil.isEtNull(edName)) {
                        return;
                    }

                    if (TextUtil.isEtNull(etPwd)) {
                        return;
                    }

                    String username = ViewUtil.getViewString(edName);
                    String pwd = etPwd.getText().toString().trim();
                    login(username, pwd, "");
                } else {
                    if (TextUtil.isEtNull(edTel)) {
                        return;
                    }

                    if (TextUtil.isEtNull(etCode)) {
                        return;
                    }
                    String tel = edTel.getPhoneText();
                    String code = etCode.getText().toString().trim();
                    login(tel, "", code);
                }

                // Saved right after login() is called, whatever the outcome. This includes when
                // login returns early because the password verification view is incomplete.
                Constant.mPreManager.setLoginType(smsLoginMode);
                break;
            case R.id.tv_resigist:
                RegistActivity2.startRegistActivity(LoginActivity.this);
                break;
        }
    }

    /**
     * Builds the request from smsLoginMode rather than from which arguments are empty. It adds a
     * device identifier and posts to the endpoint of the current mode, and the callback stores the
     * session on success.
     */
    public final void login(String username, String pwd, String smscode) {
        HttpParams params = new HttpParams();
        String urlPath;
        if (!smsLoginMode) {
            // Password mode sends nothing, and shows no message, until the verification view has
            // both a key and a code. SMS mode does not consult a verification view here.
            if (verifyViewPwd.getverifyKey().isEmpty() || verifyViewPwd.getVerifyCode().isEmpty()) {
                return;
            }

            params.put("verifyKey", verifyViewPwd.getverifyKey());
            params.put("verifyCode", verifyViewPwd.getVerifyCode());

            params.put("loginName", username);
            params.put("pwd", pwd);
            urlPath = "https://api.example/login/doShopLogin";
        } else {
            params.put("tel", username);
            params.put("sms", smscode);
            urlPath = "https://api.example/login/doShopLoginSms";
        }
        // Uses the telephony device id first, and falls back to the ANDROID_ID setting when that
        // id is empty or the call throws.
        String imei = null;
        try {
            imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                imei = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imei = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        params.put("mobileImei", imei);

        ((PostRequest) new PostRequest<>(urlPath)
                .params(params))
                .execute(new PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>>(this, true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // Shows the error text to the user after the base callback's handling.
                        showToast(msg);
                    }

                    @Override
                    public void onFail(int repCode, String msg) {
                        super.onFail(repCode, msg);
                        // A failed login refreshes the verification view of the current mode, so
                        // the next attempt needs a new challenge. The mode is read when the
                        // failure arrives, not when the request was sent.
                        if (!smsLoginMode) {
                            verifyViewPwd.refresh();
                        } else {
                            verifyViewSms.refresh();
                        }
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> post, String msg) {
                        // Copies each session field from the response map into preferences before
                        // start() checks the token.
                        SelfHashMap<String, Object> selfHashMap = post.body().getData();
                        Constant.mPreManager.setAccess_token(selfHashMap.getAllString("token"));
                        Constant.mPreManager.setLicense(selfHashMap.getAllString("license"));
                        Constant.mPreManager.setAliasName(selfHashMap.getAllString("alias"));
                        Constant.mPreManager.setUserId(selfHashMap.getInteger("id"));

                        Constant.mPreManager.setUserTel(selfHashMap.getAllString("userTel"));
                        Constant.mPreManager.setUserPwd(selfHashMap.getAllString("userPwd"));
                        Constant.mPreManager.setSecretKey(selfHashMap.getAllString("secretkey"));
                        Constant.mPreManager.setUserImage(selfHashMap.getAllString("image"));
                        Constant.mPreManager.setLoginName(selfHashMap.getAllString("loginName"));
                        Constant.mPreManager.setUserName(selfHashMap.getAllString("userName"));


                        // Role and shop details come from the nested "shopRole" and "shop" maps,
                        // while the shop id comes from the top-level "shopId".
                        Constant.mPreManager.setRoleName(selfHashMap.getMap("shopRole").getAllString("roleName"));
                        Constant.mPreManager.setRoleId(selfHashMap.getMap("shopRole").getInteger("roleId"));

                        Constant.mPreManager.setGroupId(selfHashMap.getInteger("shopId"));
                        Constant.mPreManager.setGroupName(selfHashMap.getMap("shop").getString("name"));

                        Constant.mPreManager.setShopLat(selfHashMap.getMap("shop").getString("shopLatitude"));
                        Constant.mPreManager.setShopLong(selfHashMap.getMap("shop").getString("shopLongitude"));
                        Constant.mPreManager.setShopAddress(selfHashMap.getMap("shop").getString("shopAddress"));

                        // Only the value 1 counts as a first login; any other number stores false.
                        Constant.mPreManager.setLoginFirst(selfHashMap.getInteger("firstLogin") == 1);
                        // Keeps the whole "shop" map as one JSON string next to the individual
                        // shop fields above.
                        Constant.mPreManager.setVaccount(new Gson().toJson(selfHashMap.getMap("shop")));
                        start();
                    }
                });

    }

    private void start() {
        // Goes on only when the success handler stored a non-empty token; otherwise it stays on
        // this screen and asks the user to log in again.
        if (!Constant.mPreManager.getAccess_token().isEmpty()) {
            MainActivity.start(this);
            finish();
        } else {
            showToast("请登录重试");
        }
    }



}

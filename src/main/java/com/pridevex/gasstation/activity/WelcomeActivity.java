/*
 * Splash screen that counts down from 3 seconds, then moves on either when the countdown ends or
 * when the skip label is tapped. initData checks for an emulator through AndroidDeviceIMEIUtil and
 * shows a warning toast if one is found. navigateNext then finishes at once on such a device, or
 * opens MainActivity when a stored access token is non-empty and LoginActivity otherwise. The
 * Handler drives the countdown by re-posting message 1 every second.
 */
package com.pridevex.gasstation.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.LogUtils;
import com.pridevex.gasstation.common.util.ToastUtils;
import com.snail.antifake.deviceid.AndroidDeviceIMEIUtil;

import app.common.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.tv_jump)
    public TextView jump;
    public int countdown = 3;
    public boolean isUnsafeDevice = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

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
    public void initView() {
        jump.setText(countdown + "S 点击 跳过");
        // The first tick arrives after one second, and each handled tick re-posts itself until the
        // countdown reaches 0.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void initData() {
        setupStatusBar(jump);
        // Any exception from the emulator check is swallowed, leaving the flag false.
        try {
            isUnsafeDevice = AndroidDeviceIMEIUtil.isRunOnEmulator(this);
        } catch (Exception e) {

        }
        if (!(!isUnsafeDevice)) {
            ToastUtils.showToast(this,"当前环境不安全或手机已root");
        }

    }
    // 定义个handler
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 倒计时
                case 1:
                    // Starting from 3, the ticks show 2, then 1, then 0. On that third tick
                    // navigateNext runs instead of a re-post, about three seconds after start.
                    if (countdown >= 1) {
                        countdown--;
                        jump.setText(countdown + "S 点击 跳过");
                    }
                    if (countdown == 0) {
                        navigateNext();
                    } else {
                        sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void afterInit() {

    }

    @OnClick
    public void onClick(View view) {
        // The pending tick is removed first so the handler cannot call navigateNext a second time.
        handler.removeMessages(1);
        navigateNext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so it cannot fire after the activity is gone.
        handler.removeMessages(1);
    }

    public void navigateNext(){
        if (isUnsafeDevice) {
            LogUtils.e("当前环境不安全或手机已root");
            finish();
        }else {
            LogUtils.e("环境安全");
            // An empty stored token sends the user to login; a non-empty one goes straight to the
            // main screen.
            if (!Constant.mPreManager.getAccess_token().isEmpty()){
                MainActivity.start(this);
            }else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
        }
    }

}

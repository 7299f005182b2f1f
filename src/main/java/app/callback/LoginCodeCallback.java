/*
 * Handles the verification-code request of LoginActivity. Success shows a toast and starts the
 * activity's countdown timer. Failure refreshes the verification view that belongs to the current
 * login mode.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.LoginActivity;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

public class LoginCodeCallback extends PortLoadCallback<QueryMsg<String>> {
    public final LoginActivity activity;

    public LoginCodeCallback(LoginActivity activity, Context context, boolean loading) {
        super(context, loading);
        this.activity = activity;
    }

    @Override
    public void onError(String desc) {
        super.onError(desc);
    }

    @Override
    public void onFail(int state, String desc) {
        super.onFail(state, desc);
        // Password mode refreshes verifyViewPwd and SMS mode refreshes verifyViewSms, after the
        // base class has handled the failure.
        if (!activity.smsLoginMode) activity.verifyViewPwd.refresh();
        else activity.verifyViewSms.refresh();
    }

    @Override
    public void onSuccess(Response<QueryMsg<String>> response, String desc) {
        activity.showToast("验证码发送成功");
        activity.countDownTimer.start();
    }
}

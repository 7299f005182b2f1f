/*
 * Handles the reply to a verification code request on the password screen and ties the activity's
 * countDownTimer to it. Success toasts a sent message and starts the timer. An error or a failure
 * runs the base handling and then cancels the timer.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.SettingLoginPassWordActivity;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

public class VerifyCodeSendCallback extends PortLoadCallback<QueryMsg<String>> {
    public final SettingLoginPassWordActivity activity;

    public VerifyCodeSendCallback(SettingLoginPassWordActivity activity, Context content, boolean loading) {
        super(content, loading);
        this.activity = activity;
    }

    @Override
    public void onError(String e) {
        super.onError(e);
        activity.countDownTimer.cancel();
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        super.onFail(errNo, errMsg);
        // Only a server rejection refreshes verifyView; onError leaves it as it is.
        activity.verifyView.refresh();
        activity.countDownTimer.cancel();
    }

    @Override
    public void onSuccess(Response<QueryMsg<String>> httpResponse, String result) {
        activity.showToast("验证码发送成功");
        // The countdown starts only after the server has accepted the send.
        activity.countDownTimer.start();
    }
}

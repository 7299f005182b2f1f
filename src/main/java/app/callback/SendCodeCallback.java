/*
 * Handles a verification-code request from SettingPhoneActivity. Success shows a "code sent" toast
 * and starts the activity's countdown timer. Errors and failures are left to PortLoadCallback;
 * unlike LoginCodeCallback, no verification view is refreshed.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.SettingPhoneActivity;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

public class SendCodeCallback extends PortLoadCallback<QueryMsg<String>> {
    public final SettingPhoneActivity activity;

    public SendCodeCallback(SettingPhoneActivity activity, Context context, boolean loading) {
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
    }

    @Override
    public void onSuccess(Response<QueryMsg<String>> response, String desc) {
        activity.showToast("验证码发送成功");
        // The activity must have created countDownTimer before this response arrives.
        activity.countDownTimer.start();
    }
}

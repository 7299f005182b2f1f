/*
 * Shows the outcome of a login or payment password change. The isLoginPassword boolean extra on
 * the activity's launching intent decides which one, with a default of false. An intent without
 * that extra is treated as a payment password change. On success the server's result text becomes
 * the tip dialog message and a matching headline goes into tipText. For a login password only, the
 * login-first preference is set to false.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.SettingLoginPassWordActivity;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;

import com.lzy.okgo.model.Response;

public class PasswordChangeCallback extends PortLoadCallback<QueryMsg<Object>> {
    public final SettingLoginPassWordActivity activity;

    public PasswordChangeCallback(SettingLoginPassWordActivity activity, Context content, boolean loading) {
        super(content, loading);
        this.activity = activity;
    }

    @Override
    public void onError(String e) {
        super.onError(e);
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        super.onFail(errNo, errMsg);
    }

    @Override
    public void onSuccess(Response<QueryMsg<Object>> httpResponse, String result) {
        activity.tipDialog.message = result;
        activity.tipDialog.tipText = activity.getIntent().getBooleanExtra("isLoginPassword",
                false) ? "登录密码修改成功！" : "支付密码修改成功！";
        activity.tipDialog.show();
        // The extra is read again here with the same default, so this branch matches the text
        // chosen above.
        if (activity.getIntent().getBooleanExtra("isLoginPassword", false))
            Constant.mPreManager.setLoginFirst(false);
    }
}

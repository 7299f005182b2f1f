/*
 * Completes a logout from the settings screen for an endpoint whose reply has a HashMap payload.
 * Unlike SettingLogoutCallback, errors and failures keep the base callback's handling. On success
 * it clears stored user info, posts a TokenEventBus with TOKEN_CODE_99 on the default EventBus,
 * and finishes the activity, in that order.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.SettingActivity;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import com.lzy.okgo.model.Response;

/**
 * 退出登录回调
 * */
public class SettingLogoutMapCallback extends PortLoadCallback<QueryMsg<HashMap<String, Object>>> {
    public final SettingActivity activity;

    public SettingLogoutMapCallback(SettingActivity activity, Context content, boolean loading) {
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
    public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> httpResponse, String result) {
        // The order clear, post, finish matches SettingLogoutCallback, so stored data is reset
        // before any listener is notified.
        Constant.mPreManager.clearUserInfo();

        EventBus.getDefault().post(new TokenEventBus(Constant.TOKEN_CODE_99));
        activity.finish();
    }
}

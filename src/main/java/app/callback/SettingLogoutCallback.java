/*
 * Completes a logout from the settings screen. Unlike the other callbacks here, onError and onFail
 * do not call super, so the base handling is skipped and only a toast of the error text or server
 * message appears. On success it clears stored user info, posts a TokenEventBus carrying
 * TOKEN_CODE_99 on the default EventBus, and finishes the activity.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.SettingActivity;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;

import org.greenrobot.eventbus.EventBus;

import com.lzy.okgo.model.Response;

public class SettingLogoutCallback extends PortLoadCallback<QueryMsg<Object>> {
    public final SettingActivity activity;

    public SettingLogoutCallback(SettingActivity activity, Context content, boolean loading) {
        super(content, loading);
        this.activity = activity;
    }

    @Override
    public void onError(String e) {
        activity.showToast(e);
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        activity.showToast(errMsg);
    }

    @Override
    public void onSuccess(Response<QueryMsg<Object>> httpResponse, String result) {
        // User info is cleared before the token event is posted, so any subscriber acting on
        // TOKEN_CODE_99 runs after the clear.
        Constant.mPreManager.clearUserInfo();

        EventBus.getDefault().post(new TokenEventBus(Constant.TOKEN_CODE_99));
        activity.finish();
    }
}

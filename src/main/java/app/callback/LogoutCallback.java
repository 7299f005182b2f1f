/*
 * Completes a logout started from SettingPhoneActivity, which PhoneChangeCallback reaches. On
 * success it clears the stored user info, broadcasts a token event and closes the screen.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.SettingPhoneActivity;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;

import com.lzy.okgo.model.Response;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class LogoutCallback extends PortLoadCallback<QueryMsg<HashMap<String, Object>>> {
    public final SettingPhoneActivity activity;

    public LogoutCallback(SettingPhoneActivity activity, Context context, boolean loading) {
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
    public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> response, String desc) {
        // The user info is cleared before the event is posted, so any subscriber that reads it
        // already sees it cleared. The event carries Constant.TOKEN_CODE_99.
        Constant.mPreManager.clearUserInfo();
        EventBus.getDefault().post(new TokenEventBus(Constant.TOKEN_CODE_99));
        activity.finish();
    }
}

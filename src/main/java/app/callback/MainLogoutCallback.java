/*
 * Does the same logout completion as LogoutCallback but is bound to MainActivity. Success clears
 * the stored user info, posts a TokenEventBus with Constant.TOKEN_CODE_99 and finishes
 * MainActivity; errors and failures go to PortLoadCallback.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.MainActivity;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;

import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * MainActivity的登出
 */
public class MainLogoutCallback extends PortLoadCallback<QueryMsg<HashMap<String, Object>>> {
    public final MainActivity activity;

    public MainLogoutCallback(MainActivity activity, Context context, boolean loading) {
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
        // The response body is not read. As in LogoutCallback, the state is cleared before the
        // event is posted and before the activity is finished.
        Constant.mPreManager.clearUserInfo();
        EventBus.getDefault().post(new TokenEventBus(Constant.TOKEN_CODE_99));
        activity.finish();
    }
}

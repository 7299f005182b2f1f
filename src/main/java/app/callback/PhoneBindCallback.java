/*
 * On a successful phone-bind request, starts SettingPhoneActivity again with argument 1 and closes
 * the current instance. Failures stay on the current screen through PortLoadCallback.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.SettingPhoneActivity;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

public class PhoneBindCallback extends PortLoadCallback<QueryMsg<String>> {
    public final SettingPhoneActivity activity;

    public PhoneBindCallback(SettingPhoneActivity activity, Context context, boolean loading) {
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
        // start() runs before finish(), so the new screen is launched while this activity is still
        // alive.
        SettingPhoneActivity.start(activity, 1);
        activity.finish();
    }
}

/*
 * After the server accepts a phone-number change, shows a confirmation dialog. Confirming stores
 * the new number locally and sends a logout request. LogoutCallback handles that result: it clears
 * the session and closes SettingPhoneActivity.
 */
package app.callback;

import android.content.Context;

import app.gas.core.common.widget.dialog.TipDialog;

import com.pridevex.gasstation.activity.SettingPhoneActivity;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.HashMap;

public class PhoneChangeCallback extends PortLoadCallback<QueryMsg<Object>> {
    public final SettingPhoneActivity activity;

    public PhoneChangeCallback(SettingPhoneActivity activity, Context context, boolean loading) {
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
    public void onSuccess(Response<QueryMsg<Object>> response, String desc) {
        TipDialog dialog = new TipDialog(activity);
        dialog.confirmText = "确定";
        dialog.tipText = "提示";
        dialog.message = "手机号更换成功";
        // Only the confirm branch acts; leaving the dialog any other way keeps the user signed in
        // and the screen open.
        dialog.dialogListener = (dialog1, confirm) -> {
            if (confirm) {
                // The number is read from the input field at confirm time and saved before the
                // logout is sent. The logout callback gets loading false and the activity as both
                // owner and context.
                Constant.mPreManager.setUserTel(activity.etSettingPhone.getPhoneText());
                new GetRequest<QueryMsg<HashMap<String, Object>>>("https://shop-app.example/login/loginOut")
                        .execute(new LogoutCallback(activity, activity, false));
            }
        };
        dialog.show();
    }
}

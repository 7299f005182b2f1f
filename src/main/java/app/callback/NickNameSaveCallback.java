/*
 * Finishes a nickname save for SettingNickNameActivity. On success it copies the edited name into
 * the stored preferences, shows the server's message and closes the screen.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.SettingNickNameActivity;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;

import com.lzy.okgo.model.Response;

public class NickNameSaveCallback extends PortLoadCallback<QueryMsg<Object>> {
    public final SettingNickNameActivity activity;

    public NickNameSaveCallback(SettingNickNameActivity activity, Context context, boolean loading) {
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
        // The name is read from the text field when the response arrives, not from the request, so
        // the field must still hold the submitted value.
        Constant.mPreManager.setAliasName(activity.etNickName.getText().toString());
        activity.showToast(desc);
        activity.finish();
    }
}

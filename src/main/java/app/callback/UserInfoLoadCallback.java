/*
 * Loads user info for EditUserActivity and stores the whole response data map in addFormData.
 * EditUserLoadCallback, by contrast, keeps only the nested "bean" map in editFormData.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.EditUserActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

public final class UserInfoLoadCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final EditUserActivity activity;

    public UserInfoLoadCallback(EditUserActivity activity, Context context, boolean loading) {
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
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String desc) {
        // No view is updated here; the activity reads addFormData later.
        activity.addFormData = response.body().getData();
    }
}

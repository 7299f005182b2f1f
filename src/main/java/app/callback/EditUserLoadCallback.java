/*
 * Loads a user record for EditUserActivity and, on success, stores the nested "bean" map from the
 * response data in the activity's editFormData. Error and failure handling is left to
 * PortLoadCallback.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.EditUserActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

/**
 * 加载用户数据
 */
public final class EditUserLoadCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final EditUserActivity activity;

    public EditUserLoadCallback(EditUserActivity activity, Context context, boolean loading) {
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
        // Only the field is assigned here and no view is refreshed, so the activity must read
        // editFormData after this runs.
        activity.editFormData = response.body().getData().getMap("bean");
    }
}

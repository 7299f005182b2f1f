/*
 * Reacts to the save request of EditUserActivity. On success it shows a "saved" toast and closes
 * the activity. On error or failure it defers to PortLoadCallback and does not call finish(), so
 * the screen stays open.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.EditUserActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.ToastUtils;

import com.lzy.okgo.model.Response;

/**
 * 保存
 */
public final class EditUserSaveCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final EditUserActivity activity;

    public EditUserSaveCallback(EditUserActivity activity, Context context, boolean loading) {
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
        // The response body is ignored; reaching onSuccess is taken as proof that the save went
        // through.
        ToastUtils.showToast(activity, "保存成功");
        activity.finish();
    }
}

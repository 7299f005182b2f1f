/*
 * Handles the submit request of VoteTipActivity. A successful response shows a "submitted" toast,
 * ignores the body and closes the activity. Errors and failures go to PortLoadCallback and leave
 * the activity open.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.VoteTipActivity;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.ToastUtils;

import com.lzy.okgo.model.Response;

/**
 * 提交
 */
public final class VoteSubmitCallback extends PortLoadCallback<QueryMsg<Object>> {
    public final VoteTipActivity activity;

    public VoteSubmitCallback(VoteTipActivity activity, Context context, boolean loading) {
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
        ToastUtils.showToast(activity, "提交成功");
        activity.finish();
    }
}

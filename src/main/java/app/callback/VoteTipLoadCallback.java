/*
 * Fetches the form data shown on the vote tip screen and stores the response's data map on the
 * activity as formData. Errors and failures only defer to the base callback, so formData keeps its
 * previous value in those cases.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.VoteTipActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

public final class VoteTipLoadCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    /**
     * Owner of the formData field this callback overwrites on each success.
     */
    public final VoteTipActivity activity;

    public VoteTipLoadCallback(VoteTipActivity activity, Context context, boolean b) {
        super(context, b);
        this.activity = activity;
    }

    @Override
    public void onError(String desc) {
        super.onError(desc);
    }

    @Override
    public void onFail(int code, String desc) {
        super.onFail(code, desc);
    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String desc) {
        // No null checks here, so a missing response body throws; a null data field just clears
        // formData.
        activity.formData = response.body().data;
    }
}

/*
 * Handles the reply to an oil order request from the scan screen. Errors and failures get the base
 * callback's handling. On success it toasts the server's result text and shows the activity's
 * codeDialog. This method never checks the body status.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.ScanToAddOilActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.ToastUtils;

import com.lzy.okgo.model.Response;

public class OilOrderCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final ScanToAddOilActivity activity;

    public OilOrderCallback(ScanToAddOilActivity activity, Context content, boolean loading) {
        super(content, loading);
        this.activity = activity;
    }

    @Override
    public void onError(String e) {
        super.onError(e);
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        super.onFail(errNo, errMsg);
    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> httpResponse, String result) {
        SelfHashMap<String, Object> data = httpResponse.body().getData();
        // This uses ToastUtils with the activity as context, where sibling callbacks use the
        // activity's showToast.
        ToastUtils.showToast(activity, result);
        // codeDialog must already exist on the activity; this callback only shows it.
        activity.codeDialog.show();
    }
}

/*
 * Handles the reply to the request that starts a driver payment. On success the scan screen's
 * shared payingDialog shows a waiting message and is marked not cancelable. In the shown code,
 * only OilPayDialogCallback and OilPaySuccessCallback set cancelable back to true. Errors and
 * failures run only the base handling and leave the dialog as it was.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.ScanToAddOilActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

/**
 * 司机支付中回调
 * */
public class OilPayingCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final ScanToAddOilActivity activity;

    public OilPayingCallback(ScanToAddOilActivity activity, Context content, boolean loading) {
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
        activity.payingDialog.message = "司机正在支付中…\n 等待支付结果";
        // This false value stays on the dialog until a result callback sets it to true again.
        activity.payingDialog.cancelable = false;
        activity.payingDialog.show();
    }
}

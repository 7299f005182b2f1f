/*
 * Shows the final payment outcome on the scan screen through the activity's shared payingDialog.
 * OilPayingCallback shows the same dialog as not cancelable while waiting. Every path here sets
 * message and cancelable before calling show(). Errors and failures run the base handling first,
 * then show the failure text. On success the server message is toasted and the dialog text follows
 * the body status.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.ScanToAddOilActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;

import org.greenrobot.eventbus.EventBus;

import com.lzy.okgo.model.Response;

public class OilPayDialogCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final ScanToAddOilActivity activity;

    public OilPayDialogCallback(ScanToAddOilActivity activity, Context content, boolean loading) {
        super(content, loading);
        this.activity = activity;
    }

    @Override
    public void onError(String e) {
        super.onError(e);

        // This runs after super.onError, so the base handling comes first. cancelable goes back to
        // true, undoing the false that OilPayingCallback set on this dialog.
        activity.payingDialog.message = "支付失败！";
        activity.payingDialog.cancelable = true;
        activity.payingDialog.show();

    }

    @Override
    public void onFail(int errNo, String errMsg) {
        super.onFail(errNo, errMsg);

        // A server rejection gets the same failure display as a network error, whatever errNo is.
        activity.payingDialog.message = "支付失败！";
        activity.payingDialog.cancelable = true;
        activity.payingDialog.show();
    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> httpResponse, String t) {
        SelfHashMap<String, Object> resMap = httpResponse.body().getData();
        // The server's message is toasted before the status is checked, so it appears for both
        // outcomes.
        activity.showToast(t);
        // Success text and the 2008 event only follow when the body status is true; a false status
        // shows failure in the dialog.
        if (httpResponse.body().isStatus()) {

            activity.payingDialog.message = "支付成功！";
            activity.payingDialog.cancelable = true;
            activity.payingDialog.show();

            EventBus.getDefault().post(new EventMsg(Constant.REFRESH_USER_INFO));
        } else {
            // A false status shows the failure text in a cancelable dialog, as on the error paths,
            // and posts no refresh event.
            activity.payingDialog.message = "支付失败！";
            activity.payingDialog.cancelable = true;
            activity.payingDialog.show();
        }
    }
}

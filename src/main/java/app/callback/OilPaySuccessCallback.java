/*
 * Shows the final payment result on the scan screen through the activity's shared payingDialog.
 * OilPayingCallback left that dialog not cancelable while waiting. Errors and failures run the
 * base handling, then show the failure text in a cancelable dialog. On success the server message
 * is toasted and the dialog text is chosen from the body status. A REFRESH_USER_INFO EventMsg is
 * posted on the default EventBus only when the status is true.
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

/**
 * Like OilPayDialogCallback, but a false status shows failure in the dialog too.
 */
public class OilPaySuccessCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final ScanToAddOilActivity activity;

    public OilPaySuccessCallback(ScanToAddOilActivity activity, Context content, boolean loading) {
        super(content, loading);
        this.activity = activity;
    }

    @Override
    public void onError(String e) {
        super.onError(e);

        // Setting cancelable to true replaces the false value set during the waiting state.
        activity.payingDialog.message = "支付失败！";
        activity.payingDialog.cancelable = true;
        activity.payingDialog.show();

    }

    @Override
    public void onFail(int errNo, String errMsg) {
        super.onFail(errNo, errMsg);

        activity.payingDialog.message = "支付失败！";
        activity.payingDialog.cancelable = true;
        activity.payingDialog.show();

    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> httpResponse, String t) {
        SelfHashMap<String, Object> resMap = httpResponse.body().getData();
        activity.showToast(t);

        // The message follows the status: success only when it is true.
        activity.payingDialog.message = httpResponse.body().isStatus() ? "支付成功！" : "支付失败！";
        activity.payingDialog.cancelable = true;
        // The dialog is shown for both statuses, and show() runs before the event is posted.
        activity.payingDialog.show();

        // Only a true status triggers the refresh. A false status ends once the failure dialog is
        // shown.
        if (httpResponse.body().isStatus()) {
            EventBus.getDefault().post(new EventMsg(Constant.REFRESH_USER_INFO));
        }
    }
}

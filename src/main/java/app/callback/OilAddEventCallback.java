/*
 * Handles the reply to the add-oil request from the scan screen. Errors and failures get the base
 * callback's handling. On success the server message is always toasted. Only a true body status
 * then posts a REFRESH_USER_INFO EventMsg on the default EventBus and finishes the activity. A
 * false status leaves the screen open with the message shown.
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

public class OilAddEventCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final ScanToAddOilActivity activity;

    public OilAddEventCallback(ScanToAddOilActivity activity, Context content, boolean loading) {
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
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> httpResponse, String t) {
        SelfHashMap<String, Object> resMap = httpResponse.body().getData();
        activity.showToast(t);
        if (httpResponse.body().isStatus()) {
            // The refresh event is posted before finish() is called, so it goes out while this
            // screen is still running.
            EventBus.getDefault().post(new EventMsg(Constant.REFRESH_USER_INFO));
            activity.finish();
        }
    }
}

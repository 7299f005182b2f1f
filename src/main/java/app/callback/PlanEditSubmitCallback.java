/*
 * Handles the response to submitting an edited plan. On success it shows the server message, posts
 * an EventMsg carrying Constant.TOKEN_CODE_500 on the default EventBus so subscribers elsewhere
 * can react, and closes the edit screen. Errors and failures only defer to the base callback.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.PlanEditDetailsActivity;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.ToastUtils;

import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public final class PlanEditSubmitCallback extends PortLoadCallback<QueryMsg<Object>> {
    public final PlanEditDetailsActivity activity;

    public PlanEditSubmitCallback(PlanEditDetailsActivity activity, Context context, boolean b) {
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
    public void onSuccess(Response<QueryMsg<Object>> response, String desc) {
        // The toast uses the activity as its context, so it runs before finish.
        ToastUtils.showToast(activity, desc);
        EventBus.getDefault().post(new EventMsg(Constant.TOKEN_CODE_500));
        // The screen closes only on success. After an error or failure it stays open with the
        // user's edits.
        activity.finish();
    }
}

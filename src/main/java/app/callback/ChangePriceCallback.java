/*
 * Handles the response of a price-change request for ChangeGoodsPriceActivity. Errors and failures
 * go unchanged to PortLoadCallback. Success shows a confirmation toast, announces the change on
 * the default EventBus and closes the screen.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.ChangeGoodsPriceActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.ToastUtils;

import com.lzy.okgo.model.Response;
import org.greenrobot.eventbus.EventBus;

/**
 * 调价 Callback
 */
public final class ChangePriceCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final ChangeGoodsPriceActivity activity;

    public ChangePriceCallback(ChangeGoodsPriceActivity activity, Context context, boolean loading) {
        super(context, loading);
        this.activity = activity;
    }

    /**
     * Both failure paths only delegate to PortLoadCallback and add nothing of their own.
     */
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
        ToastUtils.showToast(activity, "调价成功");
        // The event is posted before finish(), so subscribers elsewhere can react while this
        // screen is still open. It carries Constant.TOKEN_CODE_500, and the response body is not
        // read.
        EventBus.getDefault().post(new EventMsg(Constant.TOKEN_CODE_500));
        activity.finish();
    }
}

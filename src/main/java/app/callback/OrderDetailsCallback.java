/*
 * Fills the invoice image list of OrderDetailsActivity from an order-detail response. It reads one
 * string field of the returned map and splits it into separate entries for the adapter.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.OrderDetailsActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import com.lzy.okgo.model.Response;

/**
 * 订单详情回调
 */
public final class OrderDetailsCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final OrderDetailsActivity activity;

    public OrderDetailsCallback(OrderDetailsActivity activity, Context context, boolean loading) {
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
        SelfHashMap selfHashMap = response.body().data;
        // Kotlin split with no limit keeps empty pieces. "a.jpg,b.jpg" gives two entries, "a.jpg,"
        // gives "a.jpg" and "", and an empty string gives one empty entry. The resulting list
        // replaces the adapter's data.
        String invoiceImage = selfHashMap.getAllString("opeaterUrl");

        // comma-separated list of image urls
        OrderDetailsActivity.getInvoiceImageAdapter(activity).setNewData(
                kotlin.text.StringsKt.split(invoiceImage,
                        new String[]{","},
                        false, 0));
    }
}

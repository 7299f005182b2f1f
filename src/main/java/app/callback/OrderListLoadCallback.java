/*
 * Loads rows for the list in ChangeGoodsPriceActivity, appends them to the activity's listData and
 * tells the adapter to redraw. Errors and failures go to PortLoadCallback.
 */
package app.callback;

import android.content.Context;

import com.pridevex.gasstation.activity.ChangeGoodsPriceActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;

import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 加载列表数据
 */
public final class OrderListLoadCallback extends PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>> {
    public final ChangeGoodsPriceActivity activity;

    public OrderListLoadCallback(ChangeGoodsPriceActivity activity, Context context, boolean loading) {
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
    public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String desc) {
        List<SelfHashMap<String, Object>> result = response.body().getData();
        // Rows are appended and never cleared here, so the caller must empty listData before
        // reloading from the first page, or rows repeat.
        if (result != null && !result.isEmpty())
            activity.listData.addAll(result);

        // This runs even when the response had no rows, so the list redraws in every success case.
        activity.adapter.notifyDataSetChanged();
    }
}

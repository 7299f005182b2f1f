/*
 * Appends rows from a list response to VoteTipActivity's historyList and refreshes historyAdapter
 * when it exists. On errors and failures it only shows the message as a toast.
 */
package app.callback;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.activity.VoteTipActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;

import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 列表
 */
public final class VoteListCallback extends PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>> {
    public final VoteTipActivity activity;

    public VoteListCallback(VoteTipActivity activity, Context context, boolean loading) {
        super(context, loading);
        this.activity = activity;
    }


    /**
     * Overrides without calling super, so this toast replaces the base class's error handling.
     */
    @Override
    public void onError(String desc) {
        activity.showToast(desc);
    }

    @Override
    public void onFail(int state, String desc) {
        activity.showToast(desc);
    }

    @Override
    public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String desc) {
        // Rows accumulate across calls; null or empty data adds nothing.
        List result = response.body().data;
        if (result != null && !result.isEmpty())
            activity.historyList.addAll(result);

        RecyclerView.Adapter adapter = activity.historyAdapter;
        // historyAdapter may still be null; the rows are then kept in historyList without a
        // redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

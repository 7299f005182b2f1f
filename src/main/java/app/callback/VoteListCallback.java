package app.callback;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.activity.VoteTipActivity;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;

import e.m.a.j.e_2;

import java.util.List;

/**
 * 列表
 */
public final class VoteListCallback extends PortLoadCallback {
    /**
     * Loads vote history rows and appends them to `historyList`.
     */
    public final VoteTipActivity activity;

    public VoteListCallback(VoteTipActivity activity, Context context, boolean loading) {
        super(context, loading);
        this.activity = activity;
    }


    /**
     * Shows the error directly, skipping the base class's handling.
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
    public void onSuccess(e_2 response, String desc) {
        List result = (List) ((RowListMsg) response.a).data;
        // Null or empty data adds nothing, but the adapter is still notified.
        if (result != null && !result.isEmpty())
            activity.historyList.addAll(result);

        RecyclerView.Adapter adapter = activity.historyAdapter;
        // The adapter may not exist yet when the response arrives, so refresh only when it is set.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

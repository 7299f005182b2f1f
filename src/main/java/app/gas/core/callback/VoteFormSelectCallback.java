/*
 * Handles the reply to the feedback form's options request. On success it passes the reply's
 * typeId list, the activity's type picker and its typeList to TableUtils.bindSelection, which
 * rebuilds typeList and sets it on the picker.
 */
package app.gas.core.callback;

import android.content.Context;

import app.util.TableUtils;

import com.lzy.okgo.model.Response;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.activity.VoteTipActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.view.tableview.SelectionView;

import java.util.List;

/**
 * The complaint types of the feedback form: the "typeId" options become the items of the type
 * picker (tcv_type).
 */
public final class VoteFormSelectCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final VoteTipActivity activity;

    public VoteFormSelectCallback(VoteTipActivity activity, Context context, boolean loading) {
        super(context, loading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String desc) {
        SelfHashMap<String, Object> data = response.body().getData();
        // A missing data map gives null options, which bindSelection treats as a no-op, so the
        // picker and typeList stay as they were.
        TableUtils.bindSelection(data != null ? data.getList("typeId") : null, (SelectionView) activity.getViewById(R.id.tcv_type), (List) activity.typeList);
    }
}

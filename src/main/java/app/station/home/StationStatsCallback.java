/*
 * Fills the home screen's daily totals from a statistics response: it shows the charged amount and
 * the number of charges, and caches the whole stats map as JSON in the preference manager. The
 * refresh indicator is closed on success, error and failure.
 */
package app.station.home;

import android.content.Context;

import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.StringUtil;
import com.pridevex.gasstation.fragment.FaceHomeFragment;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

public class StationStatsCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final FaceHomeFragment fragment;

    public StationStatsCallback(FaceHomeFragment fragment, Context context, boolean isShowNetErrorHint) {
        super(context, isShowNetErrorHint);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String msg) {
        fragment.mRefreshLayout.closeHeaderOrFooter();
        SelfHashMap<String, Object> stats = response.body().getData();
        // The amount is first written as plain text and then read back from the view so that ￥ can
        // be passed to scaleText at 0.5f; if the decimal string is 120.00, the text is ￥120.00
        // with only ￥ as the scaled part.
        fragment.todayChargeMoney.setText("￥" + stats.getDoubleDecimalString("totalPayCheckAmount"));
        fragment.todayChargeMoney.setText(StringUtil.scaleText(fragment.getContext(),fragment.todayChargeMoney.getText().toString(),
                "￥", 0.5f));
        // The count is turned into text explicitly because setText with a bare int would be
        // treated as a string resource id.
        fragment.todayChargeTimes.setText(stats.getInteger("nums").toString());
        Constant.mPreManager.setUserChargeInfo(new Gson().toJson(stats));
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        fragment.mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        super.onFail(errorCode, errorMsg);
        fragment.mRefreshLayout.closeHeaderOrFooter();
    }
}

/*
 * Binds the plan edit screen's dropdowns to the option lists the server returns for this form, and
 * resolves saved load and unload points and areas into their views. It runs after
 * PlanDetailLoadCallback has stored dataMap on the activity, and reads party names and saved ids
 * from it. Every read is null-tolerant: a missing response, body or data leaves each list null,
 * and those nulls are passed on to the binding and fill helpers unchanged.
 */
package app.callback;

import android.content.Context;

import app.util.TableUtils;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.activity.PlanEditDetailsActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.view.tableview.SelectionView;
import com.pridevex.gasstation.common.view.tableview.TitleRowEditView;

import com.lzy.okgo.model.Response;

import java.util.List;

public final class PlanFormOptionsCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    public final PlanEditDetailsActivity activity;

    public PlanFormOptionsCallback(PlanEditDetailsActivity activity, Context context, boolean b) {
        super(context, b);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String desc) {
        QueryMsg<SelfHashMap<String, Object>> body;
        SelfHashMap<String, Object> data;
        if (response != null && (body = response.body()) != null) {
            data = body.getData();
        } else {
            data = null;
        }
        // Each key matches the response field whose saved value PlanDetailLoadCallback passed to
        // the same widget through setAheadKey. An option list and its preselected key therefore
        // share a name.
        List goodsTypes = data != null ? data.getList("motGoodsTypeCode") : null;
        List payTypes = data != null ? data.getList("tranpaytypeId") : null;
        List checkTypes = data != null ? data.getList("orderPaytypeId") : null;
        List signTypes = data != null ? data.getList("signType") : null;
        List weightTypes = data != null ? data.getList("weightType") : null;
        List lossTypes = data != null ? data.getList("lossType") : null;
        // The point and area lists are stored on the activity before the fill calls at the end of
        // this method.
        activity.planDetailList = data != null ? data.getList("loadId") : null;
        activity.addressDetailList = data != null ? data.getList("loadingAreaId") : null;
        // Each bindSelection call gets the option list, the widget, and the activity's selection
        // field for that widget.
        TableUtils.bindSelection(goodsTypes, (SelectionView) activity.findCachedViewById(R.id.tcv_goods_classify), activity.goodsClassifySelection);
        if (payTypes != null) {
            // 付款方式选项显示为销售方/采购方名称
            for (SelfHashMap map : (List<SelfHashMap>) payTypes) {
                if (map.containsKey("1")) {
                    SelfHashMap<String, Object> dataMap = activity.dataMap;
                    map.put("1", dataMap != null ? dataMap.getAllString("saleName") : null);
                }
                if (map.containsKey("2")) {
                    SelfHashMap<String, Object> dataMap = activity.dataMap;
                    map.put("2", dataMap != null ? dataMap.getAllString("purchaseName") : null);
                }
            }
        }
        // Bound only after the renaming loop, so the payment dropdown shows the party names.
        TableUtils.bindSelection(payTypes, (SelectionView) activity.findCachedViewById(R.id.tcv_pay_type), activity.payTypeSelection);
        TableUtils.bindSelection(checkTypes, (SelectionView) activity.findCachedViewById(R.id.tcv_check_type), activity.checkTypeSelection);
        TableUtils.bindSelection(signTypes, (SelectionView) activity.findCachedViewById(R.id.tcv_sign_type), activity.signTypeSelection);
        TableUtils.bindSelection(lossTypes, (SelectionView) activity.findCachedViewById(R.id.tvc_deduct_gist), activity.deductGistSelection);
        TableUtils.bindSelection(weightTypes, (SelectionView) activity.findCachedViewById(R.id.tcv_weight_rule), activity.weightRuleSelection);
        TitleRowEditView loadAddressView = (TitleRowEditView) activity.findCachedViewById(R.id.tcv_cities_address);
        SelfHashMap<String, Object> loadMap = activity.dataMap;
        // Load and unload points are resolved from the loadId and unloadId saved in dataMap,
        // through the static helper that takes the activity explicitly.
        PlanEditDetailsActivity.fillFromPlanDetailList(activity, loadAddressView, loadMap != null ? loadMap.getAllString("loadId") : null);
        TitleRowEditView unloadAddressView = (TitleRowEditView) activity.findCachedViewById(R.id.tcv_cities_address2);
        SelfHashMap<String, Object> unloadMap = activity.dataMap;
        PlanEditDetailsActivity.fillFromPlanDetailList(activity, unloadAddressView, unloadMap != null ? unloadMap.getAllString("unloadId") : null);
        TitleRowEditView loadAreaView = (TitleRowEditView) activity.findCachedViewById(R.id.tcv_cities_code);
        SelfHashMap<String, Object> loadAreaMap = activity.dataMap;
        // Areas use the instance helper with the saved loadingAreaId and unloadAreaId. A null
        // dataMap passes null as the id.
        activity.fillFromDetailList(loadAreaView, loadAreaMap != null ? loadAreaMap.getAllString("loadingAreaId") : null);
        TitleRowEditView unloadAreaView = (TitleRowEditView) activity.findCachedViewById(R.id.tcv_cities_code2);
        SelfHashMap<String, Object> unloadAreaMap = activity.dataMap;
        activity.fillFromDetailList(unloadAreaView, unloadAreaMap != null ? unloadAreaMap.getAllString("unloadAreaId") : null);
    }

    /**
     * Errors and failures go to the base callback, which shows their message; the dropdowns stay
     * unbound.
     */
    @Override
    public void onError(String desc) {
        super.onError(desc);
    }

    @Override
    public void onFail(int code, String desc) {
        super.onFail(code, desc);
    }
}

/*
 * Takes a plan's details from the server, stores them on the edit screen and fills that screen's
 * fields from them. It writes orderData and dataMap on the activity. It then posts a second
 * request for the form's dropdown options, and that callback reads dataMap back to label payment
 * types and resolve saved addresses. The fields are filled only when both maps are present, but
 * the options request goes out on every success that reaches its end. Errors and failures only
 * defer to the base callback.
 */
package app.callback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.activity.PlanEditDetailsActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.view.MarqueeText;
import com.pridevex.gasstation.common.view.MyRadioGroup;
import com.pridevex.gasstation.common.view.tableview.SelectionView;
import com.pridevex.gasstation.common.view.tableview.TitleRowEditView;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public final class PlanDetailLoadCallback extends PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>> {
    /**
     * Screen being filled: its public fields receive the response, and its cached view lookup
     * supplies every widget written below.
     */
    public final PlanEditDetailsActivity activity;

    /**
     * The context and flag go straight to the base callback, where onError and onFail also end up.
     * The activity is kept for the success path.
     */
    public PlanDetailLoadCallback(PlanEditDetailsActivity activity, Context context, boolean b) {
        super(context, b);
        this.activity = activity;
    }

    /**
     * Only defers to the base: no field is filled and no options request is made.
     */
    @Override
    public void onError(String desc) {
        super.onError(desc);
    }

    @Override
    public void onFail(int code, String desc) {
        super.onFail(code, desc);
    }

    @Override
    public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String desc) {
        // The body and its data are dereferenced without checks, so this path expects a data
        // object in every successful response.
        QueryMsg<SelfHashMap<String, Object>> body = response.body();
        // The bean map serves only as a gate here. Every field below is filled from the data map,
        // not from bean.
        activity.orderData = body.getData().getMap("bean");
        // dataMap is assigned even when bean is missing, so the options callback still sees the
        // latest data map.
        activity.dataMap = response.body().getData().getMap("data");
        // Both maps must be non-null. If either is null, every field keeps its previous content,
        // but the options request below still runs.
        if (activity.orderData != null) {
            SelfHashMap<String, Object> showMap = activity.dataMap;
            if (showMap != null) {
                ((TextView) activity.findCachedViewById(R.id.tv_plan_number)).setText(showMap.getAllString("orderCode_plan"));
                ((TextView) activity.findCachedViewById(R.id.tvOwner)).setText(showMap.getAllString("saleName"));
                ((TextView) activity.findCachedViewById(R.id.tvBuyer)).setText(showMap.getAllString("purchaseName"));
                // The view is cast as MarqueeText but used only through the TextView API it
                // inherits. The goods name is shown after a fixed label.
                TextView goodsNameView = (MarqueeText) activity.findCachedViewById(R.id.tv_goods_name);
                goodsNameView.setText("货物 | " + showMap.getAllString("goodsName_og"));
                TextView alreadyWeightView = (TextView) activity.findCachedViewById(R.id.tv_already_weight);
                // The sent and remaining amounts come from the activity's own totalSendNum and
                // availableNum, not from this response. They show whatever those fields held when
                // the response arrived.
                alreadyWeightView.setText("已发" + activity.totalSendNum);
                TextView waitWeightView = (TextView) activity.findCachedViewById(R.id.tv_wait_weight);
                waitWeightView.setText("余量" + activity.availableNum);
                ((SelectionView) activity.findCachedViewById(R.id.tcv_goods_classify)).setAheadKey(showMap.getInteger("motGoodsTypeCode"));
                ((SelectionView) activity.findCachedViewById(R.id.tcv_pay_type)).setAheadKey(showMap.getInteger("tranpaytypeId"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_contacts_plan)).setValue(showMap.getString("serviceContacts"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_contacts_tel_plan)).setValue(showMap.getString("serviceTel"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tv_plan_name)).setValue(showMap.getString("orderDesc"));
                ((SelectionView) activity.findCachedViewById(R.id.tcv_check_type)).setAheadKey(showMap.getInteger("orderPaytypeId"));
                ((SelectionView) activity.findCachedViewById(R.id.tcv_sign_type)).setAheadKey(showMap.getInteger("signType"));
                ((SelectionView) activity.findCachedViewById(R.id.tcv_weight_rule)).setAheadKey(showMap.getInteger("weightType"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_payment_value)).setValue(showMap.getDoubleDecimalString("preAmount"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_send_unitprice))
                        .setValue("" + showMap.getDoubleDecimalString("goodsUnitPrice"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_goods_price))
                        .setValue("" + showMap.getDoubleDecimalString("materialPrice"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_lose_weight))
                        .setValue("" + showMap.getDoubleDecimalString("lossNums"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_lose_weight_price))
                        .setValue("" + showMap.getDoubleDecimalString("lossPrice"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_up_weight))
                        .setValue("" + showMap.getDoubleDecimalString("overflowNums"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_up_weight_price))
                        .setValue("" + showMap.getDoubleDecimalString("overflowPrice"));
                ((SelectionView) activity.findCachedViewById(R.id.tvc_deduct_gist)).setAheadKey(showMap.getInteger("lossType"));
                // 抹零：预设值对应单选按钮，其它值手动填写
                Integer roundingAmount = showMap.getInteger("roundingAmount");
                // 0, 1, 5 and 10 map to fixed radio buttons; any other value selects the custom
                // option and shows its edit field; a missing value checks none.
                MyRadioGroup roundingGroup = (MyRadioGroup) activity.findCachedViewById(R.id.radio_not_count);
                // Example: a roundingAmount of 5 fails the 0 and 1 tests and checks
                // radio_countvalue3. A value of 3 falls through to the last branch, which checks
                // radio_countvalue5, writes "3" into tcv_not_count and makes it visible.
                if (roundingAmount != null && roundingAmount.intValue() == 0) {
                    // The preset branches never touch tcv_not_count, so its visibility stays as
                    // the layout or earlier code left it.
                    roundingGroup.checkButton(R.id.radio_countvalue1);
                } else if (roundingAmount != null && roundingAmount.intValue() == 1) {
                    roundingGroup.checkButton(R.id.radio_countvalue2);
                } else if (roundingAmount != null && roundingAmount.intValue() == 5) {
                    roundingGroup.checkButton(R.id.radio_countvalue3);
                } else if (roundingAmount != null && roundingAmount.intValue() == 10) {
                    roundingGroup.checkButton(R.id.radio_countvalue4);
                } else if (roundingAmount != null) {
                    // The custom value is written as a plain integer string, read again from the
                    // map under the same key as roundingAmount.
                    roundingGroup.checkButton(R.id.radio_countvalue5);
                    ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_not_count))
                            .setValue(String.valueOf(showMap.getInteger("roundingAmount").intValue()));
                    ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_not_count)).setVisibility(View.VISIBLE);
                }
                ((TitleRowEditView) activity.findCachedViewById(R.id.rv_route_name)).setValue(showMap.getAllString("routeName"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.rv_distance)).setValue(showMap.getAllString("routeMiles"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_checker_address)).setValue(showMap.getAllString("jgAddrName"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_checker_address)).setTag(showMap.getAllString("jgAddrId"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_detailaddress_address)).setValue(showMap.getAllString("loadingAddress"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_cities_lat)).setValue(showMap.getAllString("loadingLatitude"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_cities_lng)).setValue(showMap.getAllString("loadingLongitude"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_people_address)).setValue(showMap.getAllString("loadingContacts"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_phonenum_address)).setValue(showMap.getAllString("loadingContactsTel"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_detailaddress_address2)).setValue(showMap.getAllString("unloadAddress"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_cities_lat2)).setValue(showMap.getAllString("unloadLatitude"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_cities_lng2)).setValue(showMap.getAllString("unloadLongitude"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_people_address2)).setValue(showMap.getAllString("unlaodContacts"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.tcv_phonenum_address2)).setValue(showMap.getAllString("unloadContactsTel"));
                ((TitleRowEditView) activity.findCachedViewById(R.id.rv_route_desc)).setValue(showMap.getAllString("routeDesc"));
            }
        }
        // 加载表单的下拉选项
        // Issued only after dataMap is set, because the options callback reads dataMap for party
        // names and saved address ids.
        HttpParams params = new HttpParams();
        // The form id selects which form's option lists the server returns. The response goes to
        // PlanFormOptionsCallback, which gets the activity both as owner and as Context, with the
        // flag true.
        params.put("formId", Constant.FROMID_Plan_edit_Details);
        ((PostRequest) new PostRequest<>("https://portal.example/v1/app/model/initFormSelect").params(params))
                .execute(new PlanFormOptionsCallback(activity, activity, true));
    }
}

/*
 * Shows one waybill. initView parses the JSON row from the intent's data extra into a map and
 * fills the text fields from its Waybill, Contract and Status sub-maps. It then sets up a
 * three-column grid for invoice images and posts a details search keyed by the row's license, with
 * OrderDetailsCallback handling the reply. getInvoiceImageAdapter gives other code the grid's
 * adapter, which is null until initView has run.
 */
package com.pridevex.gasstation.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.ShowImageAdapter;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;

import app.callback.OrderDetailsCallback;
import app.common.base.BaseActivity;

/**
 * One waybill of the orders tab: the row passed as JSON in the "data" extra is shown as it is, and
 * its invoice images are loaded by the row's license (OrderDetailsCallback).
 */
public class OrderDetailsActivity extends BaseActivity {
    public SelfHashMap<String, Object> order;
    public ShowImageAdapter invoiceImageAdapter;

    /**
     * Static accessor for the invoice grid's adapter; it returns null if called before initView
     * assigns it.
     */
    public static BaseQuickAdapter<String, BaseViewHolder> getInvoiceImageAdapter(OrderDetailsActivity activity) {
        return activity.invoiceImageAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /**
     * Only sets up the toolbar here; the order itself is read in initView.
     */
    @Override
    public void initData() {
        setupStatusBar(toolbar);
        toolbar.setTitle("运单详情");
    }

    @Override
    public void initView() {
        // The reads below call methods on the Waybill, Contract and Status maps directly, with no
        // null checks.
        order = Convert.fromJson(getIntent().getStringExtra("data"), new SelfHashMapTypeToken().getType());
        SelfHashMap<String, Object> waybill = order.getMap("Waybill");
        SelfHashMap<String, Object> contract = order.getMap("Contract");
        String unit = waybill.getAllString("goodsUnit");
        setText(R.id.tv_bill_code, waybill.getAllString("billCode"));
        setText(R.id.tv_status, order.getMap("Status").getAllString("statusName"));
        setText(R.id.tv_truck_code, waybill.getAllString("truckCode"));
        setText(R.id.tv_driver, waybill.getAllString("driverName") + " " + waybill.getAllString("driverTel"));
        setText(R.id.tv_route, waybill.getAllString("routeName"));
        setText(R.id.tv_goods, waybill.getAllString("goodsName"));
        setText(R.id.tv_sale, contract.getAllString("saleName"));
        setText(R.id.tv_purchase, contract.getAllString("purchaseName"));
        // Joins the amount string, the goods unit and the time; e.g. amount "30", unit "t" and
        // time T give "30t T".
        setText(R.id.tv_load, waybill.getDoubleDecimalString("loadNums") + unit + " " + waybill.getAllString("loadTime"));
        setText(R.id.tv_unload, waybill.getDoubleDecimalString("unloadNums") + unit + " " + waybill.getAllString("unloadTime"));

        RecyclerView invoiceList = findViewById(R.id.rv_invoice_image);
        invoiceList.setLayoutManager(new GridLayoutManager(this, 3));
        // Created and attached before the request below is sent, so the adapter exists when the
        // reply arrives.
        invoiceImageAdapter = new ShowImageAdapter(R.layout.item_show_image);
        invoiceList.setAdapter(invoiceImageAdapter);

        HttpParams params = new HttpParams();
        // The form id together with the row's license selects which record's details the server
        // returns.
        params.put("formId", Constant.FROMID_Order_All);
        params.put("dataLicense", order.getAllString("license"));
        new PostRequest<QueryMsg<SelfHashMap<String, Object>>>("https://shop-app.example/v1/app/model/doSearchDetails")
                .params(params)
                .execute(new OrderDetailsCallback(this, this, true));
    }

    /**
     * The id must name a TextView in the current layout; otherwise the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}

/*
 * Shows the details of one bill that arrives as a JSON string in the "data" intent extra. initView
 * parses that string into billData with SelfHashMapTypeToken, reads its nested "ShopConsume" map
 * and writes each field into a text view. Views are found through getCachedView, which keeps them
 * in viewCache so that repeated lookups of the same id skip findViewById. initData only sets up
 * the status bar and the toolbar title.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.base.BaseActivity;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.view.BoldTextView;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

public final class ChargeBillDetailsActivity extends BaseActivity {
    /**
     * Maps a view id to the view found for it; created on first use by getCachedView.
     */
    public HashMap viewCache;

    /**
     * The bill parsed from the "data" extra, in the shape ChargeBillListActivity serializes from
     * one list row; null when parsing gives nothing.
     */
    public SelfHashMap<String, Object> billData;

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void initView() {
        billData = Convert.fromJson(getIntent().getStringExtra("data"), new SelfHashMapTypeToken().getType());

        // When billData is null, no field is filled and the layout keeps its default texts.
        if(billData!=null){
            // Every displayed value below comes from this nested map, so a bill without a
            // "ShopConsume" entry cannot be shown field by field.
            SelfHashMap<String, Object> shopConsumeMap = billData.getMap("ShopConsume");
            SelfHashMap<String, Object> status = billData.getMap("Status");
            LinearLayout carNoLayout = (LinearLayout) getCachedView(R.id.carNoLayout);
            // The plate row is made visible whenever a bill is present, even if the plate text is
            // then left unset.
            carNoLayout.setVisibility(View.VISIBLE);
            TextView textView = (BoldTextView) getCachedView(R.id.payMoney);
            textView.setText(shopConsumeMap.getAllString("payAmount"));
            textView = (TextView) getCachedView(R.id.value1);
            textView.setText(shopConsumeMap.getAllString("consumeCode"));
            String carNo = shopConsumeMap.getAllString("truckNum");
            // The plate is split into its first character and the rest, for example "A12345"
            // becomes "A" and "12345"; plates of length 0 or 1 leave both views untouched.
            if (carNo != null && carNo.length() > 1) {
                textView = (TextView) getCachedView(R.id.tv_car_code);
                textView.setText(carNo.substring(1));
                textView = (TextView) getCachedView(R.id.tv_first_car_code);
                textView.setText(carNo.substring(0, 1));
            }
            textView = (TextView) getCachedView(R.id.value2);
            textView.setText(shopConsumeMap.getAllString("payerName"));
            textView = (TextView) getCachedView(R.id.value3);
            textView.setText(shopConsumeMap.getAllString("carrierMobile"));
            textView = (TextView) getCachedView(R.id.value4);
            textView.setText(shopConsumeMap.getAllString("gunNum"));
            textView = (TextView) getCachedView(R.id.value5);
            textView.setText(shopConsumeMap.getAllString("goodsName"));
            textView = (TextView) getCachedView(R.id.value6);
            // Quantity and price both take the same "unit" value, so quantity reads as amount plus
            // unit and price reads as yuan per that unit.
            textView.setText(shopConsumeMap.getDoubleDecimalString("goodsNum") + shopConsumeMap.getAllString("unit"));
            textView = (TextView) getCachedView(R.id.value7);
            textView.setText(shopConsumeMap.getDoubleDecimalString("goodsUnit")
                    +"元/" + shopConsumeMap.getAllString("unit"));
            textView = (TextView) getCachedView(R.id.value8);
            textView.setText(shopConsumeMap.getAllString("billAmount")+"元");
            textView = (TextView) getCachedView(R.id.value9);
            // payAmount appears twice: bare in the large payMoney view and with the yuan suffix
            // here.
            textView.setText(shopConsumeMap.getAllString("payAmount")+"元");
            textView = (TextView) getCachedView(R.id.value10);
            textView.setText(shopConsumeMap.getAllString("consumeDesc"));
            textView = (TextView) getCachedView(R.id.amountBeforeValue);
            textView.setText(shopConsumeMap.getAllString("checkerName"));
            textView = (TextView) getCachedView(R.id.amountAfterValue);
            textView.setText(shopConsumeMap.getAllString("consumeTime"));
        }
    }

    @Override
    public void initData() {
        setupStatusBar(toolbar);
        toolbar.setTitle("账单详情");
    }

    @Override
    public void afterInit() {
    }


    @Override
    public boolean hasToolbar() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_record_detatils;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }


    @Subscribe
    public final void onEvent(Object event) {
    }


    // Looks a view up by id once and caches it.
    public View getCachedView(int id) {
        // The map is built lazily, so the first lookup on any path creates it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null result from findViewById is stored too, but it still fails this check, so such
        // ids are looked up again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


}

/*
 * Shows the price-change records for one order plan. initData reads the plan from the "data"
 * intent extra as JSON and fills the header with plan number, seller, buyer, goods name, and
 * shipped and remaining quantities. It also builds one list shared by the adapter and the refresh
 * layout. loadPage posts a paged form search filtered by the plan's orderCode, and the refresh and
 * load-more listeners set in afterInit pass their start offsets back into it. ListResultHandler
 * puts the results into the shared list.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.ChangePriceItemAdapter;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.view.MarqueeText;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import app.common.list.ListResultHandler;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import app.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChangePriceListActivity extends BaseActivity {
    /**
     * Parsed from the intent in initData; when it is null the header stays unfilled and loadPage
     * sends a null orderCode.
     */
    public SelfHashMap<String, Object> orderInfo;
    public HashMap cachedViews;
    public ChangePriceItemAdapter adapter;
    public List<SelfHashMap<String, Object>> listData;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_price_list;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // The first load starts at offset 0 and needs orderInfo from initData to carry the plan's
        // orderCode.
        this.loadPage(0);
    }

    @Override
    public void initData() {
        setupStatusBar(toolbar);
        toolbar.setTitle("调价记录");
        showStatus(ActivityStatus.NORMAL_STATUS, findCachedView(R.id.rlv_car));
        SelfHashMap info = (SelfHashMap) Convert.fromJson(getIntent().getStringExtra("data"),
                new SelfHashMapTypeToken().getType());
        orderInfo = info;
        // Only the outer map is null-checked, so filling the header expects OrderPlan, Contract
        // and OrderGoods all to be present in the extra.
        if (info != null) {
            SelfHashMap orderPlan = info.getMap("OrderPlan");
            SelfHashMap contract = info.getMap("Contract");
            SelfHashMap orderGoods = info.getMap("OrderGoods");
            // goodsUnit is appended to both quantity lines; for example totalSendnums 30 with unit
            // t shows "已发30t".
            String goodsUnit = orderGoods.getAllString("goodsUnit");
            TextView planNumber = (TextView) findCachedView(R.id.tv_plan_number);
            planNumber.setText("计划号：" + orderPlan.getAllString("orderCode"));
            ((TextView) findCachedView(R.id.tvOwner)).setText(contract.getAllString("saleName"));
            ((TextView) findCachedView(R.id.tvBuyer)).setText(contract.getAllString("purchaseName"));
            TextView goodsName = (MarqueeText) findCachedView(R.id.tv_goods_name);
            goodsName.setText(orderGoods.getAllString("goodsName"));
            TextView allWeight = (TextView) findCachedView(R.id.tv_all_weight);
            allWeight.setText("已发" + orderPlan.getAllString("totalSendnums") + goodsUnit);
            TextView waitWeight = (TextView) findCachedView(R.id.tv_wait_weight);
            waitWeight.setText("余量" + orderPlan.getAllString("availableNum") + goodsUnit);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView carList = (RecyclerView) findCachedView(R.id.rlv_car);
        carList.setLayoutManager(manager);
        // The adapter gets listData through setNewData and the refresh layout gets it through its
        // fields, so all of them see the same list that ListResultHandler fills.
        this.listData = new ArrayList<>();
        ChangePriceItemAdapter itemAdapter = new ChangePriceItemAdapter(R.layout.adapter_change_price_item);
        this.adapter = itemAdapter;
        itemAdapter.setNewData(listData);
        carList.setAdapter(adapter);
        MySmartRefreshLayout layout = (MySmartRefreshLayout) findCachedView(R.id.srl);
        layout.dataList = listData;
        layout.adapter = adapter;
    }

    @Override
    public void afterInit() {
        ((MySmartRefreshLayout) findCachedView(R.id.srl)).setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout, int start) {
				loadPage(start);
			}

			@Override
			public void onLoadMore(RefreshLayout refreshLayout, int start) {
				loadPage(start);
			}
		});
    }

    @Subscribe
    public final void onEvent(Object event) {
    }

    /**
     * Sends the row offset start and the layout's page size. orderCode falls back to null when
     * orderInfo or its OrderPlan is missing, and the request is still sent with that null value.
     */
    public final void loadPage(int start) {
        HttpParams params = new HttpParams();
        SelfHashMap<String, Object> info = orderInfo;
        SelfHashMap<String, Object> orderPlan;
        String orderCode;
        if (info != null && (orderPlan = info.getMap("OrderPlan")) != null) {
            orderCode = orderPlan.getAllString("orderCode");
        } else {
            orderCode = null;
        }
        params.put("orderCode", orderCode);
        params.put("start", start);
        params.put("length", ((MySmartRefreshLayout) findCachedView(R.id.srl)).getPageNum());
        params.put("formId", Constant.FROMID_change_price_record);
        new PostRequest("https://shop-app.example/v1/app/model/doSearchByForm").params(params)
                .execute(new PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>>(this, true) {
            // Either failure closes the refresh header or footer before showing the error layout,
            // so the indicator does not stay open.
            @Override
            public void onError(String desc) {
                ((MySmartRefreshLayout) ChangePriceListActivity.this.findCachedView(R.id.srl)).closeHeaderOrFooter();
                ChangePriceListActivity.this.statusManager.showErrorLayout();
            }

            @Override
            public void onFail(int code, String desc) {
                ((MySmartRefreshLayout) ChangePriceListActivity.this.findCachedView(R.id.srl)).closeHeaderOrFooter();
                ChangePriceListActivity.this.statusManager.showErrorLayout();
            }

            @Override
            public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String desc) {
                ((MySmartRefreshLayout) ChangePriceListActivity.this.findCachedView(R.id.srl)).closeHeaderOrFooter();
                new ListResultHandler().handleResponse(ChangePriceListActivity.this, response,
                        (MySmartRefreshLayout) ChangePriceListActivity.this.findCachedView(R.id.srl),
                        ChangePriceListActivity.this.statusManager, ChangePriceListActivity.this.listData);
            }
        });
    }

    /**
     * The same cache as in ChangeGoodsPriceActivity: each id is resolved with findViewById once,
     * and the repeated R.id.srl casts in loadPage reuse the cached layout.
     */
    public View findCachedView(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View view = (View) cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

}

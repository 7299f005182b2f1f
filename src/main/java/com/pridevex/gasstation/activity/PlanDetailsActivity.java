/*
 * Shows one plan's details from a JSON string passed in the launching intent under "data".
 * initView parses that string into nested SelfHashMaps keyed by section name, then copies fields
 * from the route, plan, goods, freight, contract and type sections into text views. Every view
 * lookup goes through findCachedView, which memoizes findViewById results in viewCache so each id
 * is searched once. initData only sets up the toolbar, and the event hook does nothing.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.TextView;

import app.common.base.BaseActivity;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.view.MarqueeText;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

public final class PlanDetailsActivity extends BaseActivity {

    /**
     * detailMap内容：
     * OrderRoute (路线信息)
     * OrderPlan (计划详情)
     * unloadArea (卸货区域)
     * OrderLogistics (物流)
     * OrderGoods (货物)
     * OrderFreight (运费)
     * Contract (合同)
     * Status(状态)
     * OrderPay   (运单支付)
     * Weighttype (过磅)
     * Signtype (签单)
     * Paytype (付款)
     */
    public SelfHashMap<String, Object> detailMap;

    @Override
    public void initView() {
        // When parsing yields null, the whole block below is skipped and every label keeps its
        // layout default.
        detailMap = Convert.fromJson(getIntent().getStringExtra("data"), new SelfHashMapTypeToken().getType());
        if (detailMap != null) {
            SelfHashMap routeMap = detailMap.getMap("OrderRoute");
            SelfHashMap planMap = detailMap.getMap("OrderPlan");
            SelfHashMap areaMap = detailMap.getMap("unloadArea");
            SelfHashMap logisticsMap = detailMap.getMap("OrderLogistics");
            SelfHashMap goodsMap = detailMap.getMap("OrderGoods");
            SelfHashMap freightMap = detailMap.getMap("OrderFreight");
            SelfHashMap contractMap = detailMap.getMap("Contract");
            SelfHashMap stateMap = detailMap.getMap("Status");
            SelfHashMap payMap = detailMap.getMap("OrderPay");
            SelfHashMap weightMap = detailMap.getMap("Weighttype");
            SelfHashMap signMap = detailMap.getMap("Signtype");
            SelfHashMap paytypeMap = detailMap.getMap("Paytype");

            // The unit is appended as a plain suffix to each quantity below, so with a unit of 吨
            // the sent line reads 已发 plus the number plus 吨, and the loss and overflow prices read
            // as yuan per that unit.
            String goodsUnit = goodsMap.getAllString("goodsUnit");
            ((TextView) findCachedView(R.id.tv_plan_number)).setText("计划号：" + planMap.getAllString("orderCode"));
            ((TextView) findCachedView(R.id.tvOwner)).setText(contractMap.getAllString("saleName"));
            ((TextView) findCachedView(R.id.tvBuyer)).setText(contractMap.getAllString("purchaseName"));
            ((TextView) findCachedView(R.id.tvPrice)).setText("￥" + freightMap.getDoubleDecimalString("goodsUnitPrice"));

            //货物
            ((MarqueeText) findCachedView(R.id.tv_goods_name)).setText("货物 | " + goodsMap.getAllString("goodsName"));
            ((TextView) findCachedView(R.id.tv_already_weight)).setText("已发"
                    + planMap.getDoubleDecimalString("totalSendnums") + goodsUnit);

            ((TextView) findCachedView(R.id.tv_wait_weight)).setText("余量"
                    + planMap.getDoubleDecimalString("availableNum") + goodsUnit);

            //路线
            ((MarqueeText) findCachedView(R.id.tv_path_name)).setText("线路 | " + routeMap.getAllString("routeName"));
            ((TextView) findCachedView(R.id.tv_start_address)).setText(routeMap.getAllString("loadingAddress"));
            ((TextView) findCachedView(R.id.tv_start_city)).setText("");
            //公司联系人
            ((TextView) findCachedView(R.id.tvStartUser)).setText(routeMap.getAllString("loadingContacts"));
            ((TextView) findCachedView(R.id.tvStartUserPhone)).setText(routeMap.getAllString("loadingContactsTel"));

            ((TextView) findCachedView(R.id.tv_end_address)).setText(routeMap.getAllString("unloadAddress"));
            ((TextView) findCachedView(R.id.tv_end_city)).setText("");
            ((TextView) findCachedView(R.id.tvEndUser)).setText(routeMap.getAllString("unlaodContacts"));
            ((TextView) findCachedView(R.id.tvEndUserPhone)).setText(routeMap.getAllString("unloadContactsTel"));

            ((TextView) findCachedView(R.id.tvDistance)).setText(routeMap.getAllString("routeMiles") + "km");

            ((TextView) findCachedView(R.id.tvManager)).setText(routeMap.getAllString("jgAddrName"));

            ((TextView) findCachedView(R.id.tvLostWeight)).setText(freightMap.getDoubleDecimalString("lossNums") + goodsUnit);
            ((TextView) findCachedView(R.id.tvLostWeightPrice)).setText(freightMap.getDoubleDecimalString("lossPrice") + "元/" + goodsUnit);
            ((TextView) findCachedView(R.id.tvUpWeight)).setText(freightMap.getDoubleDecimalString("overflowNums") + goodsUnit);
            ((TextView) findCachedView(R.id.tvUpWeightPrice)).setText(freightMap.getDoubleDecimalString("overflowPrice") + "元/" + goodsUnit);

            // Rounding codes 0, 1, 5 and 10 get fixed labels; any other value falls to the last
            // branch, and a missing one leaves the label empty.
            Integer roundingAmount = freightMap.getInteger("roundingAmount");
            // Each branch checks for null before comparing because comparing a null Integer with
            // == on an int unboxes it and would throw. For example, a value of 20 matches none of
            // the fixed codes and reaches the last branch, which shows 20元以下抹零.
            if (roundingAmount != null && roundingAmount == 0) {
                ((TextView) findCachedView(R.id.tvZeroRule)).setText("不抹零");
            } else
            if (roundingAmount != null && roundingAmount == 1) {
                ((TextView) findCachedView(R.id.tvZeroRule)).setText("角分抹零");
            } else
            if (roundingAmount != null && roundingAmount == 5) {
                ((TextView) findCachedView(R.id.tvZeroRule)).setText("5元以下抹零");
            } else
            if (roundingAmount != null && roundingAmount == 10) {
                ((TextView) findCachedView(R.id.tvZeroRule)).setText("10元以下抹零");
            } else if (roundingAmount != null) {
                ((TextView) findCachedView(R.id.tvZeroRule)).setText(freightMap.getInteger("roundingAmount") + "元以下抹零");
            }

            ((TextView) findCachedView(R.id.tvFreightType)).setText(paytypeMap.getAllString("paytypeName"));
            ((TextView) findCachedView(R.id.tvSignType)).setText(signMap.getAllString("signtypeName"));
            ((TextView) findCachedView(R.id.tvWeightRule)).setText(weightMap.getAllString("weighttypeName"));
            ((TextView) findCachedView(R.id.tvFreightPrice)).setText("￥" + freightMap.getDoubleDecimalString("goodsUnitPrice"));
            ((TextView) findCachedView(R.id.tvInsurancePrice)).setText("￥" + planMap.getDoubleDecimalString("insuranceUnitPrice"));
        }
    }

    /**
     * The ids passed to findCachedView must exist in this layout; otherwise the lookup returns
     * null and the cast-and-setText calls in initView throw.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_details;
    }

    @Override
    public void initData() {
        // Both calls use the toolbar field, so hasToolbar must keep returning true.
        setupStatusBar(toolbar);
        toolbar.setTitle("计划详情");
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void afterInit() {

    }

    /**
     * Keys are boxed view ids and values are View objects. The map is created lazily on the first
     * findCachedView call.
     */
    public HashMap viewCache;

    /**
     * Accepts an event of any type and ignores it.
     */
    @Subscribe
    public final void onEvent(Object event) {

    }

    // 缓存findViewById的结果
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        // A null from findViewById is stored as well, but because a null read counts as a miss,
        // that id is searched again on each later call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }
}

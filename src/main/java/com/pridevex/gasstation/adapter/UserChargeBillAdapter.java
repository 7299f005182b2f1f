/*
 * Binds cashier bill rows from each item's ShopConsume and Status maps: bill number, status, split
 * plate, goods name, price, quantity, cashier, time and amount.
 */
package com.pridevex.gasstation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

public final class UserChargeBillAdapter extends BaseQuickAdapter<SelfHashMap<String, Object>, BaseViewHolder> {
    public UserChargeBillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, SelfHashMap<String, Object> item) {
        SelfHashMap<String, Object> consume = item.getMap("ShopConsume");//消费信息
        SelfHashMap<String, Object> status = item.getMap("Status");//状态信息

        helper.setText(R.id.orderNo, "收银单号:" + consume.getAllString("consumeCode"));
        helper.setText(R.id.orderStatus, "" + status.getAllString("statusName"));//状态
        String truckCode = consume.getAllString("truckNum");
        // Plates are split only when longer than one character; otherwise the plate, if any, is
        // shown whole in the first view.
        if (truckCode != null && truckCode.length() > 1) {
            // Example: 京B678 gives the first view 京 and the second view B678.
            helper.setText(R.id.tvCarCode, truckCode.substring(1));//车牌净位
            helper.setText(R.id.tvFirstCarCode, truckCode.substring(0, 1));//车牌首位
        } else {
            // tvCarCode is cleared explicitly because a recycled row may still hold the previous
            // row's plate.
            helper.setText(R.id.tvCarCode, "");
            helper.setText(R.id.tvFirstCarCode, truckCode);
        }

        helper.setText(R.id.info1, "商品名称 | " + consume.getAllString("goodsName"));//商品名称
        // The price text joins goodsUnit and unit with a slash, e.g. goodsUnit 7.5 and unit L give
        // 商品单价 | ￥7.5/L.
        helper.setText(R.id.info2, "商品单价 | ￥" + consume.getAllString("goodsUnit") + "/" + consume.getAllString("unit"));//商品单价
        helper.setText(R.id.info3, "商品数量 | " + consume.getAllString("goodsNum"));//商品数量
        helper.setText(R.id.info4, "收银人员 | " + consume.getAllString("checkerName"));//收银人员

        helper.setText(R.id.time, "创建时间 | " + consume.getAllString("consumeTime"));//创建时间
        // The amount is shown as getAllString returns it, with no decimal formatting applied here.
        helper.setText(R.id.moneyCost, consume.getAllString("payAmount"));//金额
    }
}

/*
 * Binds one list layout to two kinds of shop money records, chosen by payType: recharge rows drawn
 * from the RechargeType, ShopRecharge, Shop and Status maps, or consumption rows from ShopConsume,
 * Status and Type. Both branches write the same view ids, so one item layout serves both, and both
 * hide the same three views.
 */
package com.pridevex.gasstation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

/**
 * 用户 销售 list
 */
public final class PerPayListAdapter extends BaseQuickAdapter<SelfHashMap<String, Object>, BaseViewHolder> {

    /**
     * 0 selects recharge rows and any other value consumption rows; it is read on each bind, so
     * rows already on screen keep their old form until they are bound again.
     */
    public int payType = 0;

    public PerPayListAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    public void convert(BaseViewHolder helper, SelfHashMap<String, Object> item) {
        if (payType == 0) {
            SelfHashMap<String, Object> rechargeType = item.getMap("RechargeType");
            SelfHashMap<String, Object> shopRecharge = item.getMap("ShopRecharge");
            SelfHashMap<String, Object> shop = item.getMap("Shop");
            SelfHashMap<String, Object> Status = item.getMap("Status");

            // The amount goes through getDoubleDecimalString, while codes, names and times are
            // shown as getAllString returns them.
            helper.setText(R.id.moneyCost, shopRecharge.getDoubleDecimalString("rechargeAmount"));
            helper.setText(R.id.orderStatus, Status.getAllString("statusName"));

            helper.setText(R.id.orderNo, "充值单号:" + shopRecharge.getAllString("rechargeCode"));
            helper.setText(R.id.info1, "支付类型 | " + rechargeType.getAllString("typeName"));
            helper.setText(R.id.info2, "充值人 | " + shop.getAllString("shopConnector"));
            helper.setText(R.id.info3, "充值时间 | " + shopRecharge.getAllString("rechargeTime"));
            // This raw id and the two views after it are all hidden, since setGone with false
            // makes the view GONE, in both branches.
            helper.setGone(2131296415, false);
            helper.setGone(R.id.info4, false);
            helper.setGone(R.id.time, false);
        } else {
            // Consumption rows label info2 as the cashier and info3 as the checkout time, reusing
            // the views that recharge rows use for the payer and the recharge time.
            SelfHashMap<String, Object> ShopConsume = item.getMap("ShopConsume");
            SelfHashMap<String, Object> Status = item.getMap("Status");
            SelfHashMap<String, Object> Type = item.getMap("Type");

            helper.setText(R.id.moneyCost, ShopConsume.getDoubleDecimalString("payAmount"));
            helper.setText(R.id.orderStatus, Status.getAllString("statusName"));

            helper.setText(R.id.orderNo, "消费单号:" + ShopConsume.getAllString("consumeCode"));
            helper.setText(R.id.info1, "支付类型 | " + Type.getAllString("typeName"));
            helper.setText(R.id.info2, "收银员 | " + ShopConsume.getAllString("checkerName"));
            helper.setText(R.id.info3, "收银时间 | " + ShopConsume.getAllString("consumeTime"));
            helper.setGone(2131296415, false);
            helper.setGone(R.id.info4, false);
            helper.setGone(R.id.time, false);
        }
    }
}

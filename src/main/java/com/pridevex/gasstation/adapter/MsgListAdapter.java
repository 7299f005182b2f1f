/*
 * Renders cashier message rows for a BaseQuickAdapter list of nested maps: convert sets a title
 * from the consume time and a one-line text from the shop, cashier, role and amount.
 */
package com.pridevex.gasstation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

/**
 * 用户消息
 */
public final class MsgListAdapter extends BaseQuickAdapter<SelfHashMap<String, Object>, BaseViewHolder> {
    public MsgListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, SelfHashMap<String, Object> item) {
        // A cashier message: who took how much from a driver, and when, from the row's own
        // ShopConsume, ShopUser and ShopRole.
        SelfHashMap<String, Object> shopUser = item.getMap("ShopUser");
        SelfHashMap<String, Object> shopRole = item.getMap("ShopRole");
        SelfHashMap<String, Object> consume = item.getMap("ShopConsume");

        helper.setText(R.id.title,"收银消息 " + consume.getAllString("consumeTime"));
        // Parts join with one space after the shop name and none between user and role, e.g. shop
        // S1, user U1 and role R1 give "S1 U1R1收司机", followed by the amount from
        // getDoubleDecimalString and 元.
        helper.setText(R.id.msg,consume.getAllString("shopName") + " " + shopUser.getAllString("userName") + shopRole.getAllString("roleName") + "收司机" + consume.getDoubleDecimalString("payAmount") + "元");
    }
}

/*
 * Binds per-user cashier summaries, reading the total amount, user name and count straight from
 * each row's flat map rather than from nested maps.
 */
package com.pridevex.gasstation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

public final class UserChargeRecordAdapter extends BaseQuickAdapter<SelfHashMap<String, Object>, BaseViewHolder> {
    public UserChargeRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, SelfHashMap<String, Object> item) {
        helper.setText(R.id.totalPayAmount, "今日收银总额：¥"
                + item.getAllString("totalPayAmount"));//总额
        helper.setText(R.id.name, item.getAllString("userName"));//用户名
        // The count comes from getInteger and is joined into the text, so its format is whatever
        // Integer's toString gives.
        helper.setText(R.id.cashierNums, "今日收银笔数：" + item.getInteger("nums"));//收银笔数
    }
}

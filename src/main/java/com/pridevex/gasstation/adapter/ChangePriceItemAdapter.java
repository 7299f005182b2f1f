/*
 * Fills one price-adjustment record per row from the item's nested "AdjustPrice" map. Planned,
 * loss and overflow prices, effect time, creation time and description are shown as text, and two
 * integer flags are turned into fixed labels. A null item leaves every text null; a null helper
 * ends in a NullPointerException.
 */
package com.pridevex.gasstation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePriceItemAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        SelfHashMap priceMap = null;
        SelfHashMap adjustMap = (SelfHashMap) item;
        if (helper != null) {
            if (adjustMap != null) {
                priceMap = adjustMap.getMap("AdjustPrice");
            }

            Integer effectWay = priceMap != null ? priceMap.getInteger("effectWay") : null;
            // Only an effectWay equal to 1 shows 是; a missing value or any other number, such as 0
            // or 2, shows 否.
            helper.setText(R.id.tvClockChange, effectWay == null || effectWay.intValue() != 1 ? "否" : "是");
            helper.setText(R.id.tvPlanPrice, priceMap != null ? priceMap.getAllString("feePrice") : null);
            helper.setText(R.id.tvIntoOil, priceMap != null ? priceMap.getAllString("lossPrice") : null);
            helper.setText(R.id.tvOilOut, priceMap != null ? priceMap.getAllString("overflowPrice") : null);
            helper.setText(R.id.tvWorkTime, priceMap != null ? priceMap.getAllString("effectTime") : null);
            Integer isEffect = priceMap != null ? priceMap.getInteger("iseffect") : null;
            // The same rule applies to iseffect: 1 shows 已生效, and any other value or no value
            // shows 未生效.
            helper.setText(R.id.tvIsWork, isEffect == null || isEffect.intValue() != 1 ? "未生效" : "已生效");
            helper.setText(R.id.tvCreateTime, priceMap != null ? priceMap.getAllString("createTime") : null);
            helper.setText(R.id.tvChangeNote, priceMap != null ? priceMap.getAllString("adjustDesc") : null);
        } else {
            Intrinsics.checkNotNullParameter(helper, "helper");
            throw null;
        }
    }

    public ChangePriceItemAdapter(int layoutResId) {
        super(layoutResId);
    }
}

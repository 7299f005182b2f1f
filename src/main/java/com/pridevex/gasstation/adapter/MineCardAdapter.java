/*
 * Shows account cards on the Mine screen, one per MineData: the name, the total money and the
 * charge and cost counts as text, plus a nested vertical list of the card's AccountData rows. Each
 * bind builds a new layout manager and a new MineCardItemAdapter for the inner list, so a recycled
 * row reuses nothing from the card it showed before. Clicks on inner rows go to a
 * MineCardClickListener that holds this adapter and the card's data.
 */
package com.pridevex.gasstation.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.newbean.AccountData;
import com.pridevex.gasstation.newbean.MineData;

import app.mine.adapter.MineCardClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Mine tab's account cards (item_mine_card_layout). Each row shows the totals and builds a nested
 * vertical list of its accounts.
 */
public final class MineCardAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        MineData mineData = (MineData) item;
        // A null helper or a null item ends in a NullPointerException from the Kotlin parameter
        // check before anything is shown.
        if (helper != null) {
            if (mineData != null) {
                helper.setText(R.id.tv_driver_manage, mineData.getName());
                helper.setText(R.id.tvMoney, String.valueOf(mineData.getTotalMoney()));
                helper.setText(R.id.chargeNumber, String.valueOf(mineData.getChargeNum()));
                helper.setText(R.id.costNumber, String.valueOf(mineData.getCostNum()));
                RecyclerView recyclerView = helper.getView(R.id.rvCardItem);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                BaseQuickAdapter<AccountData, BaseViewHolder> adapter = new MineCardItemAdapter(R.layout.item_mine_card_small_layout);
                recyclerView.setAdapter(adapter);
                adapter.setNewData(mineData.getList());
                adapter.setOnItemClickListener(new MineCardClickListener(this, mineData));
            } else {
                Intrinsics.checkNotNullParameter(mineData, "item");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(helper, "helper");
            throw null;
        }
    }

    public MineCardAdapter() {
        super(R.layout.item_mine_card_layout);
    }
}

package com.pridevex.gasstation.adapter;

import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

import app.ui.list.adapter.PriceTextWatcher;

import kotlin.jvm.internal.Intrinsics;

/**
 * Goods price rows (adapter_changegoods_item). Each bind shows the name, the price in the editable
 * field and the unit after a slash.
 */
public final class ChangeGoodsPriceAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        SelfHashMap goodsMap = (SelfHashMap) item;
        if (helper != null) {
            helper.setText(R.id.goodsName, goodsMap != null ? goodsMap.getAllString("goodsName") : null);
            // The watcher of the item this field showed before goes first, so setting the text and
            // later typing write only the item now shown.
            EditText etPrice = helper.getView(R.id.etPrice);
            etPrice.removeTextChangedListener((TextWatcher) etPrice.getTag(R.id.etPrice));
            helper.setText(R.id.etPrice, goodsMap != null ? goodsMap.getAllString("goodsPrice") : null);
            // If the map is null this shows a slash followed by "null".
            helper.setText(R.id.goodsUnit, '/' + (goodsMap != null ? goodsMap.getAllString("goodsUnit") : null));
            TextWatcher textWatcher = new PriceTextWatcher(goodsMap);
            etPrice.addTextChangedListener(textWatcher);
            etPrice.setTag(R.id.etPrice, textWatcher);
        } else {
            Intrinsics.checkNotNullParameter(helper, "helper");
            throw null;
        }
    }

    protected ChangeGoodsPriceAdapter() {
        super(R.layout.adapter_changegoods_item);
    }
}

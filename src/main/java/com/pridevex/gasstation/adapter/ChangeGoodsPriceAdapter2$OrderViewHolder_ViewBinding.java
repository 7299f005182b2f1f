/*
 * Connects an OrderViewHolder to the name, price field and unit views of one goods row, each found
 * by id under the source view; a missing id or a wrong view class fails with an exception naming
 * the field. unbind drops the holder and nulls these three fields, and a second call throws
 * IllegalStateException.
 */
package com.pridevex.gasstation.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;

public class ChangeGoodsPriceAdapter2$OrderViewHolder_ViewBinding implements Unbinder {
    public ChangeGoodsPriceAdapter2.OrderViewHolder target;

    public ChangeGoodsPriceAdapter2$OrderViewHolder_ViewBinding(ChangeGoodsPriceAdapter2.OrderViewHolder target, View source) {
        this.target = target;

        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
        target.goodsUnit = Utils.findRequiredViewAsType(source, R.id.goodsUnit, "field 'goodsUnit'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangeGoodsPriceAdapter2.OrderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsName = null;
        target.etPrice = null;
        target.goodsUnit = null;
    }
}

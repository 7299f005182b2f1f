/*
 * Works as SelectionView, except that picks from the dialog or from the ahead key go through
 * SelectionViewStrBinder, because both get their listener from the overridden pickListener.
 */
package com.pridevex.gasstation.common.view.tableview;

import android.content.Context;
import android.util.AttributeSet;

import app.gas.core.common.widget.picker.GoodsPickerDialog;
import app.station.tableview.binding.SelectionViewStrBinder;

/**
 * The SelectionView whose picks go through SelectionViewStrBinder.
 */
public class SelectionViewStr extends SelectionView {
    public SelectionViewStr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GoodsPickerDialog.PickListener pickListener() {
        return new SelectionViewStrBinder(this);
    }
}

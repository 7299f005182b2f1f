package com.pridevex.gasstation.common.view.tableview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pridevex.gasstation.common.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import app.station.tableview.binding.PaymentInfo;

/**
 * A table of payment rows (type, price, code); the Payment*Watchers write what is typed into
 * paymentList, at the row index held in each edit box's tag.
 */
public class TableCellsInputView extends LinearLayout {
    /**
     * The watchers write at the index in each box's tag, so the rows and this list must stay in
     * the same order.
     */
    public List<PaymentInfo> paymentList = new ArrayList<>();

    public TableCellsInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only delegates to ViewUtil.getDrawble.
     */
    public static Drawable loadDrawable(Context context, int resId) {
        return ViewUtil.getDrawble(context, resId);
    }
}

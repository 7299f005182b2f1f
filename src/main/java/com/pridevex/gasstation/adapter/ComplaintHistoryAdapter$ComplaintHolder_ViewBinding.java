/*
 * Connects a ComplaintHolder to the views of one complaint-history row. The constructor finds each
 * of the six views by id under the source view and stores it in the holder, and unbind releases
 * the holder and nulls its text fields.
 */
package com.pridevex.gasstation.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.BoldTextView;

public class ComplaintHistoryAdapter$ComplaintHolder_ViewBinding implements Unbinder {
    public ComplaintHistoryAdapter.ComplaintHolder target;

    public ComplaintHistoryAdapter$ComplaintHolder_ViewBinding(ComplaintHistoryAdapter.ComplaintHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class fails here with an exception naming the quoted
        // field, so the row layout must define every id listed.
        target.tvTypeHint = Utils.findRequiredViewAsType(source, R.id.tv_type_hint, "field 'tvTypeHint'", TextView.class);
        target.tvTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tvTypeValue'", BoldTextView.class);
        target.tvTypeTime = Utils.findRequiredViewAsType(source, R.id.tv_type_time, "field 'tvTypeTime'", TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", BoldTextView.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
        target.rlOrderItem = Utils.findRequiredViewAsType(source, R.id.rl_order_item, "field 'rlOrderItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reading the reference and then nulling it makes a second unbind throw instead of
        // clearing twice.
        ComplaintHistoryAdapter.ComplaintHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTypeValue = null;
        target.tvTypeTime = null;
        target.tvQuestion = null;
        target.tvAnswer = null;
    }
}

/*
 * ButterKnife Unbinder paired with PlanListAdapter$PlanViewHolder: the constructor keeps the
 * holder and looks up a required tvPlanNumber TextView in source, and unbind throws
 * IllegalStateException unconditionally.
 */
package com.pridevex.gasstation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;

public class PlanListAdapter$PlanViewHolder_ViewBinding implements Unbinder {
    public PlanListAdapter$PlanViewHolder target;

    public PlanListAdapter$PlanViewHolder_ViewBinding(PlanListAdapter$PlanViewHolder target, View source) {
        this.target = target;

        Utils.findRequiredViewAsType(source, R.id.tvPlanNumber, "field 'tvPlanNumber'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * A RecyclerView view holder whose protected constructor passes null as the item view.
 */
package com.pridevex.gasstation.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class PlanListAdapter$PlanViewHolder extends RecyclerView.ViewHolder {
    protected PlanListAdapter$PlanViewHolder() {
        super(null);
    }
}
